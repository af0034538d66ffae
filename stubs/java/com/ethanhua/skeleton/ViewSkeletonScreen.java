// Stand-in for the Skeleton library's ViewSkeletonScreen: a small working replacement in stubs/, since the library is not served.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Swaps a view for a placeholder layout in its parent (no shimmer animation), and back. */
public class ViewSkeletonScreen {
    private final View view;
    private final View skeleton;

    ViewSkeletonScreen(View view, View skeleton) {
        this.view = view;
        this.skeleton = skeleton;
    }

    /** Puts the bound view back in the placeholder's place; does nothing if it is already back. */
    public void hide() {
        swap(skeleton, view, view.getLayoutParams());
    }

    /** Puts in at out's index in out's parent, if out has one. */
    private static void swap(View out, View in, ViewGroup.LayoutParams params) {
        ViewGroup parent = (ViewGroup) out.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(out);
            parent.removeView(out);
            parent.addView(in, index, params);
        }
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        // Kept only: this stand-in draws no shimmer.
        private int duration;
        private boolean shimmer;
        private int color;
        private int angle;

        Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder color(int colorRes) {
            this.color = colorRes;
            return this;
        }

        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        /** Inflates the layout and puts it at the bound view's index with its LayoutParams. */
        public ViewSkeletonScreen show() {
            ViewGroup parent = (ViewGroup) view.getParent();
            View skeleton = LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false);
            swap(view, skeleton, view.getLayoutParams());
            return new ViewSkeletonScreen(view, skeleton);
        }
    }
}
