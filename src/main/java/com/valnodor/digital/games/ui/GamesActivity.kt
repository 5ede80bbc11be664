/*
 * Sets the games layout, then has the application's games component inject the view model.
 */
package com.valnodor.digital.games.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.games.GamesViewModel
import app.resources.Layout2
import games.GamesComponentProvider
import javax.inject.Inject

class GamesActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: GamesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(Layout2.activity_games)

        // The cast throws unless the application object implements GamesComponentProvider.
        val gamesComponent = (applicationContext as GamesComponentProvider).gamesComponent()
        // If no component is returned, injection is skipped and viewModel stays unset.
        gamesComponent?.inject(this)
    }
}
