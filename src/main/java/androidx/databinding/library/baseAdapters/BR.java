/*
 * Holds the library's single binding id, 0, which the app's mapper names _all.
 */
package androidx.databinding.library.baseAdapters;

/**
 * Binding variable ids of the binding adapters library; _all stands for every property.
 */
public class BR {
  public static final int _all = 0;
}
