/*
 * Binds the rotate note layout: a music cover frame with its image and four note images. Its views
 * are added to a parent the caller supplies, and that parent becomes the binding's root. The only
 * inflate overload therefore requires a parent, lets the inflater add the views to it, and calls
 * bind on that parent. bind finds the six children by id in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * 旋转音符视图绑定类。
 * 负责管理{@code layout_rotate_note_view}布局，用于显示音乐封面和四个音符装饰图标。
 */
public final class LayoutRotateNoteViewBinding implements ViewBinding {
    /** 根视图，即布局被填充进的父视图。 */
    @NonNull
    private final View rootView;

    /** 音乐封面容器。 */
    @NonNull
    public final FrameLayout musicButtonMbRl;
    /** 音乐封面图标。 */
    @NonNull
    public final AppCompatImageView musicInfoIv;
    /** 第一个音符装饰图标。 */
    @NonNull
    public final AppCompatImageView noteQuaver1;
    /** 第二个音符装饰图标。 */
    @NonNull
    public final AppCompatImageView noteQuaver2;
    /** 第三个音符装饰图标。 */
    @NonNull
    public final AppCompatImageView noteQuaver3;
    /** 第四个音符装饰图标。 */
    @NonNull
    public final AppCompatImageView noteQuaver4;

    /**
     * rootView is typed as View, not a layout class, because it is whatever parent the views were
     * bound from.
     */
    private LayoutRotateNoteViewBinding(
        @NonNull View rootView,
        @NonNull FrameLayout musicButtonMbRl,
        @NonNull AppCompatImageView musicInfoIv,
        @NonNull AppCompatImageView noteQuaver1,
        @NonNull AppCompatImageView noteQuaver2,
        @NonNull AppCompatImageView noteQuaver3,
        @NonNull AppCompatImageView noteQuaver4
    ) {
        this.rootView = rootView;
        this.musicButtonMbRl = musicButtonMbRl;
        this.musicInfoIv = musicInfoIv;
        this.noteQuaver1 = noteQuaver1;
        this.noteQuaver2 = noteQuaver2;
        this.noteQuaver3 = noteQuaver3;
        this.noteQuaver4 = noteQuaver4;
    }

    /**返回根视图。*/
    @Override
    @NonNull
    public View getRoot() {
        // Returns the parent passed to inflate or bind, not a view created by this layout.
        return rootView;
    }

    /** 使用给定的{@code layoutInflater}创建{@code LayoutRotateNoteViewBinding}实例，并附加到给定的{@code parent}视图。 */
    @NonNull
    public static LayoutRotateNoteViewBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @NonNull ViewGroup parent
    ) {
        // This explicit check enforces the @NonNull annotation at runtime, failing with the
        // message parent before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so parent now contains
        // them and is the view handed to bind.
        layoutInflater.inflate(R.layout.layout_rotate_note_view, parent);
        return bind(parent);
    }

    /** 将给定的视图绑定到{@code LayoutRotateNoteViewBinding}实例。 */
    @NonNull
    public static LayoutRotateNoteViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null; for example, a missing note_quaver_3 is reported even if
        // note_quaver_4 is also absent.
        missingId: {
            id = R.id.music_button_mb_rl;
            FrameLayout musicButtonMbRl = ViewBindings.findChildViewById(rootView, id);
            if (musicButtonMbRl == null) {
                break missingId;
            }

            id = R.id.music_info_iv;
            AppCompatImageView musicInfoIv = ViewBindings.findChildViewById(rootView, id);
            if (musicInfoIv == null) {
                break missingId;
            }

            id = R.id.note_quaver_1;
            AppCompatImageView noteQuaver1 = ViewBindings.findChildViewById(rootView, id);
            if (noteQuaver1 == null) {
                break missingId;
            }

            id = R.id.note_quaver_2;
            AppCompatImageView noteQuaver2 = ViewBindings.findChildViewById(rootView, id);
            if (noteQuaver2 == null) {
                break missingId;
            }

            id = R.id.note_quaver_3;
            AppCompatImageView noteQuaver3 = ViewBindings.findChildViewById(rootView, id);
            if (noteQuaver3 == null) {
                break missingId;
            }

            id = R.id.note_quaver_4;
            AppCompatImageView noteQuaver4 = ViewBindings.findChildViewById(rootView, id);
            if (noteQuaver4 == null) {
                break missingId;
            }

            // No cast is needed because the root field is a plain View, so any view that contains
            // these six children can be bound.
            return new LayoutRotateNoteViewBinding(rootView, musicButtonMbRl, musicInfoIv, noteQuaver1, noteQuaver2,
                    noteQuaver3, noteQuaver4);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
