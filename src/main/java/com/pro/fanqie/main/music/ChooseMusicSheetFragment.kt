/*
 * Shows the music list as a bottom sheet with a two-column grid of entries copied from
 * FanQieConstans.musicData. onCreateDialog builds the dialog and keeps its behavior, onCreateView
 * inflates the layout once and fills the grid, and onStart sizes the sheet container to three
 * quarters of the screen height and expands it. show and dismiss add and remove the fragment with
 * transactions that allow state loss.
 */
package com.pro.fanqie.main.music

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.fanqie.R
import com.pro.fanqie.main.music.adapter.ChooseMusicAdapter
import com.pro.fanqie.main.music.bean.MusicInfo
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.widget.GridSpacingItemDecoration

/**
 * 音乐列表
 */
class ChooseMusicSheetFragment : BottomSheetDialogFragment() {
    // Taken from the host, so that the fragment can be made again without arguments on restore.
    private val mContext: Context get() = activity!!
    /**
     * Backs the adapter; it is filled only once, because loadData runs only when the view is first
     * inflated.
     */
    private val list = ArrayList<MusicInfo>()
    private var mView: View? = null
    private var mBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var adapter: ChooseMusicAdapter? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(mContext, R.style.TransparentBottomSheetStyle)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        mBehavior = dialog.behavior
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mView == null) {
            mView = inflater.inflate(R.layout.dialog_choose_music, container, false)
            initView()
            loadData()
        } else {
            // A reused view may still be attached to its previous container, and a view cannot
            // have two parents, so it is detached before being returned.
            val parent = mView!!.parent as? ViewGroup
            parent?.removeView(mView)
        }
        return mView
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        var bottomSheetInternal: FrameLayout? = null
        if (dialog != null) {
            val bottomSheetDialog = dialog as? BottomSheetDialog
            bottomSheetInternal = bottomSheetDialog?.window?.findViewById(R.id.design_bottom_sheet)
        }
        if (bottomSheetInternal != null) {
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
            view?.measure(0, 0)

            val params = bottomSheetInternal.layoutParams
            // For example, with XYScreenUtil.HEIGHT at 2000 px the sheet gets 1500 px; toInt drops
            // any fraction.
            params.height = (XYScreenUtil.HEIGHT * 0.75f).toInt()
            bottomSheetInternal.layoutParams = params
            mBehavior?.isDraggable = true
            // Expanding right away shows the full sheet height instead of the collapsed peek
            // height.
            mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun initView() {
        initListener()
        // The adapter holds this same list instance, so the items that loadData adds appear after
        // notifyDataSetChanged.
        adapter = ChooseMusicAdapter(mContext, list)
        val recyclerview = mView?.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview?.adapter = adapter
        val spacing = XYDisplayUtil.dp2px(8)
        mView?.findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(GridSpacingItemDecoration(2, spacing, false))
        mView?.findViewById<RecyclerView>(R.id.recyclerview)?.setHasFixedSize(true)
        mView!!.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = GridLayoutManager(mContext, 2)
    }

    private fun loadData() {
        for (bean in FanQieConstans.musicData) {
            list.add(bean)
        }
        adapter!!.notifyDataSetChanged()
    }

    private fun initListener() {
        mBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    fun isDialogShowing(): Boolean {
        // Without a dialog this gives false; with one, it gives true whenever the fragment is
        // added, even if the dialog is hidden.
        val dialog: Dialog = dialog ?: return false
        return dialog.isShowing || isAdded
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Clears any current dialog and removes the fragment first; the add then happens only when
        // the fragment is not added and no dialog object exists yet.
        dismiss()
        if (!isAdded) {
            if (dialog == null) {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                // Allowing state loss lets this run after the host has saved its state, but the
                // add is then lost if that state is restored.
                ft.commitAllowingStateLoss()
            }
        }
    }

    override fun dismiss() {
        if (dialog != null) {
            if (dialog != null && dialog!!.isShowing) {
                // Clearing the listener first keeps the dialog's dismiss callback from running;
                // the fragment is removed below instead.
                dialog?.setOnDismissListener(null)
                dialog?.dismiss()
            }
        }
        if (isAdded) {
            val ft = requireFragmentManager().beginTransaction()
            ft.remove(this)
            ft.commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
