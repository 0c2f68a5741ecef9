/*
 * Builds a settings screen as a grid of action tiles and sends each tapped tile to its handler.
 * refreshActions rebuilds the tile list from the stored sort orders on create, on every resume and
 * after an order dialog is confirmed, so the tile subtitles follow what SettingsPreferences holds.
 * Order dialogs read the current value through orderOf and write it through setOrder. The password
 * dialog checks the entry against parentalPassword before it overwrites that same preference.
 * History clearing runs in coroutines started with Dispatchers.IO, keyed by accountKey and, for
 * movies and series, by currentUsername, and it switches to the main dispatcher before showing any
 * toast.
 */
package com.welsazo.zyon

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import com.welsazo.zyon.adapters.ActionAdapter
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.navigation.SignalTelemetryGuard
import com.welsazo.zyon.utils.BackgroundManager
import com.welsazo.zyon.utils.CacheManager
import com.welsazo.zyon.utils.EpisodeProgressManager
import com.welsazo.zyon.utils.ImageLoader
import com.welsazo.zyon.utils.SettingsPreferences
import com.welsazo.zyon.utils.VodProgressManager
import com.welsazo.zyon.utils.WatchHistoryManager
import com.welsazo.zyon.utils.launchGuarded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsActivity : AppCompatActivity() {
    private lateinit var recyclerActions: RecyclerView
    /**
     * Both fields are lateinit and get their values in onCreate through bindViews and
     * setupRecycler. refreshActions uses actionsAdapter, so it must not run before setupRecycler.
     */
    private lateinit var actionsAdapter: ActionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignalTelemetryGuard.verify(this)
        setContentView(R.layout.activitySettings)

        BackgroundManager.setActivityBackground(this)
        ImageLoader.loadPosterInto(findViewById<ImageView>(R.id.backgroundImage), this)

        // The order matters here: the RecyclerView must be found and the adapter created before
        // refreshActions hands the adapter its list.
        bindViews()
        setupRecycler()
        refreshActions()
    }

    override fun onResume() {
        super.onResume()
        // This rebuilds the tiles each time the screen comes back, so the sort-order subtitles
        // match the stored values at that moment. On first launch it runs right after the refresh
        // in onCreate.
        refreshActions()
    }

    private fun bindViews() {
        recyclerActions = findViewById(R.id.actionsList)
    }

    private fun setupRecycler() {
        actionsAdapter = ActionAdapter { action ->
            performAction(action)
        }
        // The column count is fixed when the grid is built: 4 in landscape and 3 otherwise. With
        // seven actions that gives rows of 4 and 3, or rows of 3, 3 and 1.
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val columns = if (isLandscape) 4 else 3
        recyclerActions.layoutManager = GridLayoutManager(this, columns)
        recyclerActions.adapter = actionsAdapter
        recyclerActions.setHasFixedSize(true)
        // This check stops a second decoration from being stacked if setupRecycler runs again on
        // the same RecyclerView. A second decoration would double the spacing.
        if (recyclerActions.itemDecorationCount == 0) {
            val spacing = recyclerActions.resources.getDimensionPixelSize(R.dimen.spacing)
            recyclerActions.addItemDecoration(SpacingDecoration(spacing))
        }
    }

    /**
     * All three ordering actions share one dialog. The action passed in decides which preference
     * that dialog reads and writes.
     */
    private fun performAction(action: SettingsActionType) {
        when (action) {
            SettingsActionType.CLEAR_CHANNEL_HISTORY -> clearChannelHistory()
            SettingsActionType.CLEAR_MOVIE_HISTORY -> clearMovieHistory()
            SettingsActionType.CLEAR_SERIES_HISTORY -> clearSeriesHistory()
            SettingsActionType.CHANGE_PARENTAL_PASSWORD -> showPasswordDialog()
            SettingsActionType.ORDER_CHANNELS,
            SettingsActionType.ORDER_MOVIES,
            SettingsActionType.ORDER_SERIES -> showOrderDialog(action)
        }
    }

    /**
     * Rebuilds all seven tiles every time. Only the three ordering tiles get a subtitle, which is
     * the stored order turned into text by orderLabel.
     */
    private fun refreshActions() {
        val channelOrderText = orderLabel(SettingsPreferences.getChannelOrder(this))
        val movieOrderText = orderLabel(SettingsPreferences.getMovieOrder(this))
        val seriesOrderText = orderLabel(SettingsPreferences.getSeriesOrder(this))

        val actions = listOf(
            SettingsAction(
                SettingsActionType.CLEAR_CHANNEL_HISTORY,
                getString(R.string.clearChannelHistory)
            ),
            SettingsAction(
                SettingsActionType.CLEAR_MOVIE_HISTORY,
                getString(R.string.clearMovieHistory)
            ),
            SettingsAction(
                SettingsActionType.CLEAR_SERIES_HISTORY,
                getString(R.string.clearSeriesHistory)
            ),
            SettingsAction(
                SettingsActionType.CHANGE_PARENTAL_PASSWORD,
                getString(R.string.changeParentalPassword)
            ),
            SettingsAction(
                SettingsActionType.ORDER_CHANNELS,
                getString(R.string.orderChannels),
                channelOrderText
            ),
            SettingsAction(
                SettingsActionType.ORDER_MOVIES,
                getString(R.string.orderMovies),
                movieOrderText
            ),
            SettingsAction(
                SettingsActionType.ORDER_SERIES,
                getString(R.string.orderSeries),
                seriesOrderText
            )
        )

        actionsAdapter.setActions(actions)
    }

    /**
     * Shows a two-field dialog. The first field must match the stored password before the text of
     * the second field is saved as the new password.
     */
    private fun showPasswordDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialogPassword, null)
        val passwordInput = dialogView.findViewById<EditText>(R.id.passwordInput)
        val newPasswordInput = dialogView.findViewById<EditText>(R.id.newPasswordInput)
        val cancelButton = dialogView.findViewById<Button>(R.id.cancelButton)
        val confirmButton = dialogView.findViewById<Button>(R.id.confirmButton)

        val dialog = AlertDialog.Builder(this, R.style.DialogTheme)
            .setView(dialogView)
            .create()

        cancelButton.setOnClickListener { dialog.dismiss() }
        confirmButton.setOnClickListener {
            val current = parentalPassword()
            val entered = passwordInput.text.toString()
            // This is an exact string comparison, so case and spaces count. On a mismatch the
            // dialog stays open and the user can try again.
            if (entered != current) {
                showToast(getString(R.string.wrongPassword))
                return@setOnClickListener
            }
            // This writes the new password to the same file and key that parentalPassword reads
            // from.
            val prefs = getSharedPreferences("parental_control", Context.MODE_PRIVATE)
            // apply writes to disk in the background. SharedPreferences updates its in-memory copy
            // at once, so a later parentalPassword call already sees the new value.
            prefs.edit().putString("password", newPasswordInput.text.toString()).apply()
            showToast(getString(R.string.passwordSaved))
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The dialog preselects the radio button for the stored order. On confirm, any state other
     * than the alphabetical button being checked is saved as DEFAULT.
     */
    private fun showOrderDialog(action: SettingsActionType) {
        val dialogView = layoutInflater.inflate(R.layout.dialogOrder, null)
        val title = dialogView.findViewById<TextView>(R.id.dialogTitle)
        val radioDefault = dialogView.findViewById<RadioButton>(R.id.radioDefault)
        val radioAlphabetical = dialogView.findViewById<RadioButton>(R.id.radioAlphabetical)
        val cancelButton = dialogView.findViewById<Button>(R.id.cancelButton)
        val confirmButton = dialogView.findViewById<Button>(R.id.confirmButton)

        // The else branch only matters if a non-ordering action is passed in, and performAction
        // never does that.
        val titleText = when (action) {
            SettingsActionType.ORDER_CHANNELS -> getString(R.string.orderChannelsTitle)
            SettingsActionType.ORDER_MOVIES -> getString(R.string.orderMoviesTitle)
            SettingsActionType.ORDER_SERIES -> getString(R.string.orderSeriesTitle)
            else -> getString(R.string.orderTitle)
        }
        title.text = titleText

        val currentOrder = orderOf(action)
        when (currentOrder) {
            SettingsPreferences.SortOrder.DEFAULT -> radioDefault.isChecked = true
            SettingsPreferences.SortOrder.ALPHABETICAL -> radioAlphabetical.isChecked = true
        }

        val dialog = AlertDialog.Builder(this, R.style.DialogTheme)
            .setView(dialogView)
            .create()

        cancelButton.setOnClickListener { dialog.dismiss() }
        confirmButton.setOnClickListener {
            val selected = if (radioAlphabetical.isChecked) {
                SettingsPreferences.SortOrder.ALPHABETICAL
            } else {
                SettingsPreferences.SortOrder.DEFAULT
            }
            // Saving and then refreshing updates the tile subtitle before the dialog closes and
            // the toast appears.
            setOrder(action, selected)
            refreshActions()
            showToast(getString(R.string.orderSaved))
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Non-ordering actions fall back to DEFAULT. This matches setOrder, which does nothing for
     * them.
     */
    private fun orderOf(action: SettingsActionType): SettingsPreferences.SortOrder {
        return when (action) {
            SettingsActionType.ORDER_CHANNELS -> SettingsPreferences.getChannelOrder(this)
            SettingsActionType.ORDER_MOVIES -> SettingsPreferences.getMovieOrder(this)
            SettingsActionType.ORDER_SERIES -> SettingsPreferences.getSeriesOrder(this)
            else -> SettingsPreferences.SortOrder.DEFAULT
        }
    }

    private fun setOrder(action: SettingsActionType, order: SettingsPreferences.SortOrder) {
        when (action) {
            SettingsActionType.ORDER_CHANNELS -> SettingsPreferences.setChannelOrder(this, order)
            SettingsActionType.ORDER_MOVIES -> SettingsPreferences.setMovieOrder(this, order)
            SettingsActionType.ORDER_SERIES -> SettingsPreferences.setSeriesOrder(this, order)
            else -> Unit
        }
    }

    /**
     * Clears two stores for the current account: the whole per-account file recent_channels_<key>,
     * and the recent_channel_ids_<key> entry inside the shared recent_channels file. Unlike the
     * movie and series versions, this one does not need a logged-in user.
     */
    private fun clearChannelHistory() {
        launchGuarded("SettingsActivity", Dispatchers.IO) {
            val credentialKey = accountKey()
            getSharedPreferences("recent_channels_$credentialKey", Context.MODE_PRIVATE).edit().clear().apply()
            getSharedPreferences("recent_channels", Context.MODE_PRIVATE).edit()
                .remove("recent_channel_ids_$credentialKey")
                .apply()
            // Toasts are shown from the main thread, so the coroutine switches back to it before
            // calling showToast.
            withContext(Dispatchers.Main) {
                showToast(getString(R.string.historyCleared))
            }
        }
    }

    /**
     * If a username is found, this clears that user's VOD progress and watch history. It then
     * clears the per-account recent movies file and the matching id entry in the shared
     * recent_movies file. If no username is found, it only shows the "no user logged in" toast.
     */
    private fun clearMovieHistory() {
        launchGuarded("SettingsActivity", Dispatchers.IO) {
            val username = currentUsername()
            if (!username.isNullOrEmpty()) {
                VodProgressManager.getOrCreate(this@SettingsActivity).clearForUser(username)
                WatchHistoryManager.getInstance(this@SettingsActivity).removeForUser(username)
                val credentialKey = accountKey()
                getSharedPreferences("recent_movies_$credentialKey", Context.MODE_PRIVATE).edit().clear().apply()
                getSharedPreferences("recent_movies", Context.MODE_PRIVATE).edit()
                    .remove("recent_movie_ids_$credentialKey")
                    .apply()
                withContext(Dispatchers.Main) {
                    showToast(getString(R.string.historyCleared))
                }
            } else {
                withContext(Dispatchers.Main) {
                    showToast(getString(R.string.noUserLoggedIn))
                }
            }
        }
    }

    /**
     * Clears the user's episode progress and the per-account recent_series file. Unlike the movie
     * version, it removes no entry from a shared recent_series file.
     */
    private fun clearSeriesHistory() {
        launchGuarded("SettingsActivity", Dispatchers.IO) {
            val username = currentUsername()
            if (!username.isNullOrEmpty()) {
                EpisodeProgressManager.getInstance(this@SettingsActivity).deleteUserProgress(username)
                val credentialKey = accountKey()
                getSharedPreferences("recent_series_$credentialKey", Context.MODE_PRIVATE).edit().clear().apply()
                withContext(Dispatchers.Main) {
                    showToast(getString(R.string.historyCleared))
                }
            } else {
                withContext(Dispatchers.Main) {
                    showToast(getString(R.string.noUserLoggedIn))
                }
            }
        }
    }

    /**
     * Any exception from the database lookup is caught and turned into null. The clear methods
     * treat null the same as an empty name: nobody is logged in.
     */
    private fun currentUsername(): String? {
        return try {
            val selected = DatabaseHelper.getInstance(this).getLastSelectedAuth()
            selected?.username
        } catch (e: Exception) {
            null
        }
    }

    /**
     * When CacheManager has no current account, the literal key default is used. In that case the
     * clear methods work on files such as recent_movies_default.
     */
    private fun accountKey(): String {
        return CacheManager.currentAccountKey(this) ?: "default"
    }

    /**
     * The when has no else, so a new SortOrder value needs a branch here, in showOrderDialog and
     * in orderOf's callers.
     */
    private fun orderLabel(order: SettingsPreferences.SortOrder): String {
        return when (order) {
            SettingsPreferences.SortOrder.DEFAULT -> getString(R.string.orderDefault)
            SettingsPreferences.SortOrder.ALPHABETICAL -> getString(R.string.orderAlphabetical)
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns the saved password, or a fixed built-in value when none has been saved yet. The
     * elvis operator also covers a null result from getString.
     */
    private fun parentalPassword(): String {
        return getSharedPreferences("parental_control", Context.MODE_PRIVATE)
            .getString("password", "1990") ?: "1990"
    }

    /**
     * Adds the same inset on all four sides of every item. For example, with a spacing of 8 px,
     * two neighbouring tiles end up 16 px apart, while the outer edges get 8 px.
     */
    class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.set(spacing, spacing, spacing, spacing)
        }
    }
}
