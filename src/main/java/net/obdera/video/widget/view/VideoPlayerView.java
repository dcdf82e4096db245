/*
 * Frame container holding a video player, a RelativeLayout and four image views. Its child views
 * come from a layout inflated into it once XML inflation finishes, and ButterKnife then fills the
 * annotated fields.
 */
package net.obdera.video.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;
import net.obdera.video.R;

public class VideoPlayerView extends FrameLayout {

    /**
     * Package-private so the binding class in this package can assign them; they stay null until
     * onFinishInflate has bound them.
     */
    @BindView(R.id.videoView)
    JCVideoPlayerSimple videoView;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;
    @BindView(R.id.ivDisclaimer)
    ImageView ivDisclaimer;
    @BindView(R.id.rlTopLayout)
    RelativeLayout rlTopLayout;

    public VideoPlayerView(@NonNull Context context) {
        super(context);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding must come after the inflate call, since the ids are looked up in the children it has
     * just added.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View contentView=View.inflate(getContext(), 2131427435, this);
        ButterKnife.bind(this, contentView);
    }
}
