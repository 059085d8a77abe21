package androidx.databinding;

/**
 * The app's binding component. The data binding compiler normally generates it; the app binds no
 * instance adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
