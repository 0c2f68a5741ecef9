/*
 * Shows one channel's program guide as a scrolling list under a title, with a close button, all
 * driven by D-pad keys. newInstance stores the channel name and guide items in the arguments, and
 * onCreate reads them back. onViewCreated then binds the views, sets up the adapter and listeners,
 * and fills the UI, in that order. One shared key listener routes key presses to handleKey, which
 * moves focus between the close button and the list's first and last rows. linkFocusChain adds the
 * same edge links as focus targets on the visible rows. Close and Back both hand off to
 * LiveActivity when that is the host, and otherwise pop the back stack.
 */
package app.epg

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welsazo.zyon.LiveActivity
import com.welsazo.zyon.R
import com.welsazo.zyon.adapters.EpgAdapter2
import com.welsazo.zyon.models.EpgDisplayItem

import java.util.ArrayList

class EpgFragment : Fragment() {

    private lateinit var txtTitle: TextView
    private lateinit var recyclerEpg: RecyclerView
    private lateinit var btnClose: Button
    private lateinit var epgAdapter: EpgAdapter2

    private var channelName = ""
    private var epgItems = listOf<EpgDisplayItem>()

    /**
     * Returning true consumes the key, and returning false leaves it to the default focus search.
     * Down from the close button jumps into the list. Down on the focused last row is swallowed,
     * so focus stays in the list. Up from the close button is swallowed. Up from the focused first
     * row moves focus to the close button.
     */
    private fun handleKey(keyCode: Int): Boolean {
        val focusedView = view?.findFocus()

        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (focusedView?.id == R.id.btnClose) {
                    recyclerEpg.requestFocus()
                    true
                } else {
                    // For example, with 10 items lastIndex is 9, and the key is consumed only when
                    // row 9 is on screen and its item view holds the focus.
                    val lastVisible = (recyclerEpg.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1
                    val lastIndex = (recyclerEpg.adapter?.itemCount ?: 0) - 1
                    if (lastVisible == lastIndex &&
                        focusedView == (recyclerEpg.findViewHolderForAdapterPosition(lastIndex)?.itemView)
                    ) {
                        true
                    } else {
                        false
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (focusedView?.id == R.id.btnClose) {
                    true
                } else {
                    val firstVisible = (recyclerEpg.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
                    // The first row must be both visible and focused; up from any other row is
                    // left to normal focus movement.
                    if (firstVisible == 0 &&
                        focusedView == (recyclerEpg.findViewHolderForAdapterPosition(0)?.itemView)
                    ) {
                        btnClose.requestFocus()
                        true
                    } else {
                        false
                    }
                }
            }
            // Back is always consumed. The back stack is popped only when the left side of the
            // elvis is null, as happens when the host is not a LiveActivity.
            KeyEvent.KEYCODE_BACK -> {
                (activity as? LiveActivity)?.closeEpgFragment()
                    ?: parentFragmentManager.popBackStack()
                true
            }
            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the empty name and empty list set above stay in place.
        arguments?.let {
            channelName = it.getString(ARG_CHANNEL_NAME, "")
            epgItems = it.getParcelableArrayList<EpgDisplayItem>(ARG_EPG_ITEMS) ?: emptyList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_epg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This order is needed: the views must be bound before setup, and the adapter must exist
        // before updateUi hands it the items.
        bindViews(view)
        setupRecycler()
        setupListeners()
        updateUi()

        // Keys reach only the focused view, so the root, the close button and each guide item
        // get this listener. Only ACTION_DOWN is handled, so each press acts once.
        view.isFocusableInTouchMode = true
        // The root takes focus at once so keys are caught before the posted request in
        // setupListeners moves focus to the close button.
        view.requestFocus()
        val keyListener = View.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                handleKey(keyCode)
            } else {
                false
            }
        }
        view.setOnKeyListener(keyListener)
        btnClose.setOnKeyListener(keyListener)
        recyclerEpg.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            // Recycled rows attach again, so every row on screen carries the listener.
            override fun onChildViewAttachedToWindow(child: View) = child.setOnKeyListener(keyListener)
            override fun onChildViewDetachedFromWindow(child: View) {}
        })
    }

    private fun bindViews(view: View) {
        txtTitle = view.findViewById(R.id.txtTitle)
        recyclerEpg = view.findViewById(R.id.recyclerEpg)
        btnClose = view.findViewById(R.id.btnClose)
    }

    private fun setupRecycler() {
        epgAdapter = EpgAdapter2()
        recyclerEpg.layoutManager = LinearLayoutManager(requireContext())
        recyclerEpg.adapter = epgAdapter
    }

    private fun setupListeners() {
        // Does the same as the Back key in handleKey.
        btnClose.setOnClickListener {
            val liveActivity = activity as? LiveActivity
            if (liveActivity != null) {
                liveActivity.closeEpgFragment()
            } else {
                parentFragmentManager.popBackStack()
            }
        }

        // Request focus on close button after view is laid out
        view?.post {
            btnClose.requestFocus()
        }

        // Link the edge items' focus to the close button whenever the list gains focus
        recyclerEpg.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Deferred to the list's message queue instead of running inside the focus
                // callback.
                recyclerEpg.post {
                    linkFocusChain()
                }
            }
        }
        // A recycled item view comes back at another position, so it drops the edge links.
        recyclerEpg.addRecyclerListener { holder ->
            holder.itemView.nextFocusUpId = View.NO_ID
            holder.itemView.nextFocusDownId = View.NO_ID
        }
    }

    private fun updateUi() {
        txtTitle.text = "Programação - $channelName"
        epgAdapter.setItems(epgItems)
    }

    /**
     * Only rows that currently have a view holder are linked, so rows bound later get links only
     * when the list gains focus again. Row 0 gets the close button as its up target, and the last
     * row gets its own id as its down target. For example, with 5 items and rows 2 to 4 visible,
     * only row 4 is changed.
     */
    private fun linkFocusChain() {
        val layoutManager = recyclerEpg.layoutManager as? LinearLayoutManager ?: return
        val count = recyclerEpg.adapter?.itemCount ?: 0
        // With an empty list there are no rows to link.
        if (count <= 0) return

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()

        for (i in first..last) {
            val holder = recyclerEpg.findViewHolderForAdapterPosition(i) ?: continue
            val itemView = holder.itemView

            if (i == 0) {
                itemView.nextFocusUpId = R.id.btnClose
            }
            if (i == count - 1) {
                itemView.nextFocusDownId = itemView.id
            }
        }
    }

    companion object {
        private const val ARG_CHANNEL_NAME = "channel_name"
        private const val ARG_EPG_ITEMS = "epg_items"

        /**
         * Arguments live in a Bundle, so the name and items survive the fragment being recreated;
         * the items are stored as a parcelable list.
         */
        fun newInstance(channelName: String, epgItems: ArrayList<EpgDisplayItem>): EpgFragment {
            return EpgFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CHANNEL_NAME, channelName)
                    putParcelableArrayList(ARG_EPG_ITEMS, epgItems)
                }
            }
        }
    }
}
