/*
 * Lets the user pick one sort order for a list and saves it under the preference key it was given.
 * The current mode is read from AppSettings when the view is created and shown as an arrow on one
 * of three rows. Tapping a row's label or icon changes the mode in memory only. Apply writes it to
 * SharedPreferences, runs the callback and closes the sheet, while Cancel just closes it.
 */
package app.dialog

import android.os.Bundle
import android.view.View

import android.content.SharedPreferences

import app.base.BaseBottomSheetDialog
import app.databinding.SortDialogBinding
import app.ui.PreferenceHelper
import util.AppSettings

import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp

import javax.inject.Inject

class SortSheet(private val sortKey: String, private val applySortCallback: () -> Unit) :
    BaseBottomSheetDialog<SortDialogBinding>(R.layout.bottom_sheet_sort_dialog) {
    /** The framework recreates a showing sheet with this; having lost its key and callback, it closes. */
    constructor() : this("", {})

    /**
     * This is set by the appComponent injection in initViews, and a read before that injection
     * throws because it is lateinit.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * 0 means no sort, 1 and 2 sort by name down or up, 3 and 4 by size down or up, and 5 and 6 by
     * the third row down or up.
     */
    private var sortMode = 0

    override fun createBinding(view: View): SortDialogBinding {
        return SortDialogBinding.bind(view)
    }

    override fun initViews() {
        (requireActivity().application as BaseApp).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (sortKey.isEmpty()) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For the APK sort key the third row is relabelled Last modified and the mode comes from
        // getSortApk, while any other key reads getSortMode.
        sortMode = if (sortKey == getString(R.string.pref_key_sort_apk)) {
            binding.tvSortPackageName.text = getString(R.string.last_modified)
            AppSettings.getSortApk(sharedPreferences, requireContext())
        } else {
            AppSettings.getSortMode(sharedPreferences, requireContext())
        }
        // Only the active row gets an arrow, so for mode 0 or a value outside 1 to 6 every row
        // keeps the icon from the layout.
        updateArrowIcons()
        bindClickListeners()
    }

    private fun onAlphabeticalLabelClick(view: View) {
        toggleAlphabeticalSort()
    }

    private fun onAlphabeticalIconClick(view: View) {
        toggleAlphabeticalSort()
    }

    private fun onNumericLabelClick(view: View) {
        toggleNumericSort()
    }

    private fun onNumericIconClick(view: View) {
        toggleNumericSort()
    }

    private fun onModifiedLabelClick(view: View) {
        toggleModifiedSort()
    }

    private fun onModifiedIconClick(view: View) {
        toggleModifiedSort()
    }

    private fun onApplyClick(view: View) {
        // The mode is stored under the given key before the callback runs and the sheet closes.
        PreferenceHelper.putValue(sharedPreferences, sortKey, sortMode)
        applySortCallback.invoke()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        // Taps made since opening changed sortMode only in memory, so the stored preference stays
        // as it was.
        dismiss()
    }

    private fun updateArrowIcons() {
        when (sortMode) {
            1 -> {
                binding.ivSortName.setImageResource(R.drawable.ic_arrow_down)
            }

            2 -> {
                binding.ivSortName.setImageResource(R.drawable.ic_baseline_arrow_up)
            }

            3 -> {
                binding.ivSortSize.setImageResource(R.drawable.ic_arrow_down)
            }

            4 -> {
                binding.ivSortSize.setImageResource(R.drawable.ic_baseline_arrow_up)
            }

            5 -> {
                binding.ivSortPackageName.setImageResource(R.drawable.ic_arrow_down)
            }

            6 -> {
                binding.ivSortPackageName.setImageResource(R.drawable.ic_baseline_arrow_up)
            }
        }
    }

    /**
     * This resets the other two rows' icons, then cycles the name row from any other mode to 1,
     * from 1 to 2, and from 2 to 0. For example, from mode 3 one tap sets the name arrow down and
     * mode 1, and two more taps give 2 and then 0 with the alphabetical icon.
     */
    private fun toggleAlphabeticalSort() {
        binding.ivSortSize.setImageResource(R.drawable.ic_sort_numeric)
        binding.ivSortPackageName.setImageResource(getSortIcon())
        sortMode = when (sortMode) {
            1 -> {
                binding.ivSortName.setImageResource(R.drawable.ic_baseline_arrow_up)
                2
            }

            2 -> {
                binding.ivSortName.setImageResource(R.drawable.ic_sort_alphabetically)
                0
            }

            else -> {
                binding.ivSortName.setImageResource(R.drawable.ic_arrow_down)
                1
            }
        }
    }

    /**
     * The third row follows the same cycle through 5, 6 and 0, and on 0 its icon comes from
     * getSortIcon.
     */
    private fun toggleModifiedSort() {
        binding.ivSortName.setImageResource(R.drawable.ic_sort_alphabetically)
        binding.ivSortSize.setImageResource(R.drawable.ic_sort_numeric)
        sortMode = when (sortMode) {
            5 -> {
                binding.ivSortPackageName.setImageResource(R.drawable.ic_baseline_arrow_up)
                6
            }

            6 -> {
                binding.ivSortPackageName.setImageResource(getSortIcon())
                0
            }

            else -> {
                binding.ivSortPackageName.setImageResource(R.drawable.ic_arrow_down)
                5
            }
        }
    }

    /**
     * The size row cycles from any other mode to 3, from 3 to 4, and from 4 to 0.
     */
    private fun toggleNumericSort() {
        binding.ivSortName.setImageResource(R.drawable.ic_sort_alphabetically)
        binding.ivSortPackageName.setImageResource(getSortIcon())
        sortMode = when (sortMode) {
            3 -> {
                binding.ivSortSize.setImageResource(R.drawable.ic_baseline_arrow_up)
                4
            }

            4 -> {
                binding.ivSortSize.setImageResource(R.drawable.ic_sort_numeric)
                0
            }

            else -> {
                binding.ivSortSize.setImageResource(R.drawable.ic_arrow_down)
                3
            }
        }
    }

    private fun getSortIcon(): Int {
        // The key sort_apk in any letter case gets the numeric icon, and every other key gets the
        // alphabetical one.
        return if (sortKey.equals("sort_apk", true)) {
            R.drawable.ic_sort_numeric
        } else {
            R.drawable.ic_sort_alphabetically
        }
    }

    private fun bindClickListeners() {
        with(binding) {
            // Each label and its icon share one toggle, so tapping either has the same effect.
            tvSortName.setOnClickListener(::onAlphabeticalLabelClick)
            ivSortName.setOnClickListener(::onAlphabeticalIconClick)
            tvSortSize.setOnClickListener(::onNumericLabelClick)
            ivSortSize.setOnClickListener(::onNumericIconClick)
            tvSortPackageName.setOnClickListener(::onModifiedLabelClick)
            ivSortPackageName.setOnClickListener(::onModifiedIconClick)
            btnApply.setOnClickListener(::onApplyClick)
            btnCancel.setOnClickListener(::onCancelClick)
        }
    }
}
