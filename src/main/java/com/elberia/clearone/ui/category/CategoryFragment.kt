/*
 * Shows a fixed list of seven cleanup categories, a disk-usage ring and a randomly sized "auto
 * clean" label. initData builds the rows with loadData, binds them to the adapter and draws the
 * ring from the activity-scoped MainViewModel. Tapping a row asks for write-storage permission.
 * Once it is granted, clickHandler opens the screen for that row's position, and computeSize
 * refreshes the per-category sizes. loadData, clickHandler and computeSize all rely on the same
 * row positions, so reordering rows must be done in all three.
 */
package com.elberia.clearone.ui.category

import android.Manifest
import android.content.Intent
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.elberia.clearone.R
import com.elberia.clearone.base.adapter.CommonAdapter
import com.elberia.clearone.base.data.FileType
import com.elberia.clearone.base.ext.observe
import com.elberia.clearone.base.ext.showToast
import com.elberia.clearone.base.ext.transformUnit
import com.elberia.clearone.base.util.dp2px
import com.elberia.clearone.base.view.fragment.BaseBindingFragment
import com.elberia.clearone.base.widget.SpacesItemDecoration
import com.elberia.clearone.data.ItemBean
import com.elberia.clearone.databinding.FragmentCategoryBinding
import com.elberia.clearone.ui.main.MainViewModel
import com.elberia.clearone.ui.repetition.RepetitionActivity
import com.elberia.clearone.ui.system.SystemClearActivity
import com.elberia.clearone.ui.system.SystemClearPagingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryFragment : BaseBindingFragment<FragmentCategoryBinding>() {

    /**
     * Scoped to the host activity, so diskSize reflects whatever that activity's MainViewModel
     * publishes, not a fragment-local copy.
     */
    private val vm by activityViewModels<MainViewModel>()
    /**
     * Scoped to this fragment and created lazily, on the first computeSize call.
     */
    private val systemClearPagingViewModel by lazy {
        ViewModelProvider(this).get(SystemClearPagingViewModel::class.java)
    }

    /**
     * Backing list handed to the adapter; computeSize later edits rows through adapter.list by
     * fixed index.
     */
    private val lists = ArrayList<ItemBean>()

    // 1 is the data binding variable id of the item layout
    val categoryAdapter by lazy { CommonAdapter<ItemBean>(requireContext(), R.layout.item_category, 1) }
    override fun initData() {
        loadData()
        val dividerItemDecoration = SpacesItemDecoration(requireContext())
            .setParam(
                R.color.category_decoration,
                dp2px(0.4f),
                40f,
                40f
            )
        binding.rv.apply {
            adapter = this@CategoryFragment.categoryAdapter
            addItemDecoration(dividerItemDecoration)
            layoutManager = LinearLayoutManager(
                requireContext()
            )
        }
        // The adapter receives the list filled by loadData, so loadData must run first or
        // computeSize would index into an empty list.
        categoryAdapter.setNewData(lists)
        // The position is turned into a string because clickHandler matches on "0" to "6".
        categoryAdapter.setOnItemClick { _, position -> permissions(position.toString()) }
        observe(vm.diskSize) {
            // it[0] is treated as free space and it[1] as total; for example, total 64 GB and free
            // 16 GB give 48 GB used.
            val useSize = it[1] - it[0]
            // Multiplying by 1f makes the division floating point, so 48/64 becomes 75 rather than
            // integer 0. A zero total gives NaN, which toInt turns into 0.
            binding.diskCircle.setProgressNum(
                (useSize * 1f / it[1] * 100).toInt(),
                1000
            )
            binding.diskSize.text = "已用 ${useSize.transformUnit()} 共 ${it[1].transformUnit()}"
        }
        binding.laji.text =
            "自动清理 ${((1..100000000).random().toLong() * (1..100).random()).transformUnit()}"
        // Sizes are only computed here if permission was already granted; otherwise rows stay
        // blank until a tap grants it.
        if (XXPermissions.isGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            computeSize(categoryAdapter)
        }
    }

    //计算大小并赋值
    private fun computeSize(adapter: CommonAdapter<ItemBean>) {
        // The six size queries run one after another off the main thread, inside the fragment's
        // lifecycleScope.
        lifecycleScope.launch(Dispatchers.IO) {
            //  计算大小
            val videoSize = systemClearPagingViewModel.loadFilesSize(FileType.VIDEO)
            val audio = systemClearPagingViewModel.loadFilesSize(FileType.AUDIO)
            val download = systemClearPagingViewModel.loadFilesSize(FileType.DOWNLOAD)
            val doc = systemClearPagingViewModel.loadFilesSize(FileType.DOC)
            val bigFileSize = systemClearPagingViewModel.loadFilesSize(FileType.BIG_FILE)
            val smallImageSize = systemClearPagingViewModel.loadFilesSize(FileType.SMALL_FILE)
            // Rows and the adapter are only touched on the main thread, after all six sizes are
            // known.
            withContext(Dispatchers.Main) {
                // A zero size leaves the row's content empty instead of showing a zero amount.
                adapter.list[0].content = if (videoSize == 0L) "" else "${videoSize.transformUnit()}可清理"
                adapter.list[1].content = if (audio == 0L) "" else "${audio.transformUnit()}可清理"
                adapter.list[2].content = if (download == 0L) "" else "${download.transformUnit()}可清理"
                adapter.list[3].content = if (doc == 0L) "" else "${doc.transformUnit()}可清理"
                adapter.list[4].content = if (bigFileSize == 0L) "" else "${bigFileSize.transformUnit()}可清理"
                // Index 5, the duplicate-files row, gets no size; index 6 is the low-resolution
                // image row.
                adapter.list[6].content = if (smallImageSize == 0L) "" else "${smallImageSize.transformUnit()}可清理"
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 开启sd卡访问权限 获取返回结果 根据结果完成下一步
     */
    private fun permissions(name: String) {
        XXPermissions.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    // With a single requested permission, all is true only when that permission is
                    // granted; a partial result does nothing.
                    if (all) {
                        clickHandler(name)
                        computeSize(categoryAdapter)
                    }
                }

                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    // never means the user has blocked the prompt, so the settings page is opened
                    // instead, and its result returns to onActivityResult.
                    if (never) {
                        XXPermissions.startPermissionActivity(this@CategoryFragment, permissions)
                    }
                }
            })
    }

    /**
     * 处理跳转到 【应用信息】 页面的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1025 is inspected; if permission is still missing afterwards, a toast
        // is the only feedback.
        if (requestCode == 1025) {
            if (!XXPermissions.isGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                "用户需要权限才能正常使用".showToast()
            }
        }
    }

    /**
     * 跳转
     */
    private fun clickHandler(name: String) {
        // Any name outside "0" to "6" falls through and does nothing.
        when (name) {
            "0" -> {
                SystemClearActivity.launch(requireContext(), FileType.VIDEO)
            }
            "1" -> {
                SystemClearActivity.launch(requireContext(), FileType.AUDIO)
            }

            "2" -> {
                SystemClearActivity.launch(requireContext(), FileType.DOWNLOAD)
            }
            "3" -> {
                SystemClearActivity.launch(requireContext(), FileType.DOC)
            }
            "4" -> {
                SystemClearActivity.launch(requireContext(), FileType.BIG_FILE)
            }
            "5" -> {
                // Unlike the other rows, row 5 opens RepetitionActivity rather than
                // SystemClearActivity with a FileType.
                RepetitionActivity.launch(requireContext(), 1003)
            }
            "6" -> {
                SystemClearActivity.launch(requireContext(), FileType.SMALL_FILE)
            }
        }
    }

    /**
     * Row order here defines the positions used by clickHandler and computeSize.
     */
    private fun loadData() {
        // lists is never cleared, so each call appends seven more rows after any already present.
        lists.add(ItemBean(R.mipmap.category_video, "视频清理", "", "立即加速"))
        lists.add(ItemBean(R.mipmap.category_audio, "音频清理", "", "去清理"))
        lists.add(ItemBean(R.mipmap.category_download, "下载清理", "", "去清理"))
        lists.add(ItemBean(R.mipmap.category_doc, "文档清理", "", "去清理"))
        lists.add(ItemBean(R.mipmap.category_big_file, "大文件清理", "", "去清理"))
        lists.add(ItemBean(R.mipmap.category_repetition, "重复文件", "", "去清理"))
        lists.add(ItemBean(R.mipmap.category_smail, "低分辨率图片", "", "去清理"))
    }
}
