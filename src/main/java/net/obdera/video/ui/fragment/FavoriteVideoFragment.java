/*
 * Shows the locally cached favorite videos in a three-column grid and lets the parent
 * MainFavoriteFragment run multi-select deletion on them. The parent keeps one
 * FavoriteFragmentListener, and this fragment hands over its own each time it becomes visible. The
 * parent then sends edit-mode, select-all and delete actions through that listener. In the other
 * direction, the adapter reports selection changes, which this fragment passes back to the parent.
 * A refresh starts a full sync through SyncManager and reloads the list from VideoCacheManager
 * once the sync reports success or an error.
 */
package net.obdera.video.ui.fragment;

import app.util.AlertDialogUtils;
import app.util.ToastUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import net.obdera.video.R;

import java.util.List;

import net.obdera.video.app2.SyncManager;
import net.obdera.video.app2.VideoCacheManager;
import net.obdera.video.adapter.FavoriteVideoAdapter;
import net.obdera.video.ui.base.BaseRecyclerFragment;

public class FavoriteVideoFragment extends BaseRecyclerFragment {
    /**
     * Handed to the parent in onVisibilityChanged. Its callbacks use adapter and mainFragment, so
     * they rely on initViews having run and on the parent having been set through getInstance.
     */
    private MainFavoriteFragment.FavoriteFragmentListener favoriteListener = new MainFavoriteFragment.FavoriteFragmentListener() {
        @Override
        public void onEditionModeChanged(boolean showCheck) {
            adapter.setShowCheck(showCheck);
            // Leaving edit mode also unchecks every item, so the next edit session starts with
            // nothing selected.
            if (!showCheck) adapter.checkAll(false);
        }

        @Override
        public void onCheckAllChanged(boolean isCheckAll) {
            adapter.checkAll(isCheckAll);
        }

        @Override
        public void onDeleteClick() {
            // The dialog callback below captures this list, so the delete acts on the selection as
            // it was when Delete was pressed.
            List selected = adapter.getSelectedItems();
            if (selected.isEmpty()) {
                ToastUtils.showToast(activity, "请选择要删除的视频");
                return;
            }
            AlertDialogUtils.showTwoButtonDialog(activity,
                    "提示",
                    "确认要删除选择的视频吗？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            VideoCacheManager.getInstance().deleteVideos(selected);
                            // Turning edit mode off through the parent calls back
                            // onEditionModeChanged(false), which hides and clears the checks. The
                            // refresh then reloads the grid without the deleted items.
                            mainFragment.setEditionMode(false);
                            onRefresh();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }
            );
        }
    };
    private MainFavoriteFragment mainFragment;
    private FavoriteVideoAdapter adapter;

    /**
     * Only getInstance calls this, which is how the fragment learns its parent.
     */
    private void setMainFragment(MainFavoriteFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_swipe_recycler;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews(View rootView, ViewGroup container, Bundle savedInstanceState) {
        super.initViews(rootView, container, savedInstanceState);
        adapter = new FavoriteVideoAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
        setupListeners();
    }

    @Override
    public void onRefresh() {
        // The listener is registered before syncAll so it is already in place when a result
        // arrives. Sync success, sync error and upload error each reload the list from the cache
        // and then unregister the listener. onUploadSuccess leaves it registered.
        SyncManager.getInstance().addListener(new SyncManager.SyncListener() {
            @Override
            public void onSyncSuccess() {
                loadData();
                SyncManager.getInstance().removeListener(this);
            }

            @Override
            public void onSyncError(String message) {
                loadData();
                SyncManager.getInstance().removeListener(this);
            }

            @Override
            public void onUploadSuccess() {

            }

            @Override
            public void onUploadError(String message) {
                loadData();
                SyncManager.getInstance().removeListener(this);
            }
        });
        SyncManager.getInstance().syncAll(true);
    }

    @Override
    public void onLoadMore() {

    }

    private void setupListeners() {
        emptyLayout.setEmptyView(View.inflate(activity, R.layout.layout_empty, null));
        // The adapter reports the number of checked items and whether all are checked. The parent
        // mirrors these on its select-all box and on the delete button label.
        adapter.setOnCheckListener(new FavoriteVideoAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(int selectedCount, boolean allChecked) {
                mainFragment.setCheckAll(allChecked);
                mainFragment.setSelectedCount(selectedCount);
            }
        });
    }

    private void loadData() {
        // Replaces the adapter's items with everything VideoCacheManager currently holds. The
        // refresh path and the re-show path both land here.
        adapter.setItems(VideoCacheManager.getInstance().loadAllVideos());
        recyclerView.onOk(false, "");
    }

    @Override
    protected void onVisibilityChanged(boolean visible, boolean firstVisible) {
        super.onVisibilityChanged(visible, firstVisible);
        // Reloads on every show but the first.
        if (!firstVisible && visible) {
            loadData();
        }
        // The parent holds a single listener slot, so registering again on each show makes the
        // page now visible the one that receives edit-mode actions.
        if (visible && mainFragment != null) {
            mainFragment.setFavoriteFragmentListener(favoriteListener);
        }
    }

    /**
     * Ties the new fragment to its parent before it is added to the pager.
     */
    public static FavoriteVideoFragment getInstance(MainFavoriteFragment mainFragment) {
        FavoriteVideoFragment fragment = new FavoriteVideoFragment();
        fragment.setMainFragment(mainFragment);
        return fragment;
    }

}
