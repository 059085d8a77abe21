/*
 * Hosts the navigation graph under a toolbar and drawer, and ties ad setup to the shared data
 * load. onCreate builds the binding first, because the toolbar and drawer come from it.
 */
package com.dream.iptv.livefootballtv.ui.app.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.dream.iptv.livefootballtv.R
import com.dream.iptv.livefootballtv.adsData.AdsInitializer
import com.dream.iptv.livefootballtv.databinding.AbstractActivityMainBinding
import com.dream.iptv.livefootballtv.viewModel.ChannelViewModel

/**
 * The launcher: the toolbar and drawer around the navigation host (events, channels, player). The
 * ChannelViewModel it holds is shared with the fragments, and each load of it starts the ad
 * providers that its app_ads enables.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: AbstractActivityMainBinding
    /**
     * Created on first access and scoped to this activity; creating it already starts a load,
     * because ChannelViewModel's init calls refresh.
     */
    private val viewModel by lazy { ViewModelProvider(this)[ChannelViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Lets the LiveData bound in the layout update the views while this activity is started.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        setSupportActionBar(binding.myToolbar)
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController
        // The graph's start destination counts as top level; with the drawer as the openable
        // layout, the toolbar shows the drawer button there and Up elsewhere.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(binding.drawerLayout)
            .build()
        NavigationUI.setupWithNavController(binding.myToolbar, navController, appBarConfiguration)
        // Runs for every posted DataStone, each refresh included, so initAds is called again each
        // time; a failed load passes an empty list.
        viewModel.getEventsData().observe(this) {
            AdsInitializer(this).initAds(it.app_ads ?: emptyList())
        }
    }
}
