/*
 * Binds the fragment_college layout: a back image, a title text and a WebView, under a
 * ConstraintLayout root that is also exposed as collegeRoot. inflate creates the tree and passes
 * it to bind. bind resolves the three children by id and throws an exception naming the first one
 * that is missing.
 */
package com.caltania.hometrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.hometrain.R;
import com.tencent.smtt.sdk.WebView;

public final class FragmentCollegeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView collegeBack;

    @NonNull
    public final ConstraintLayout collegeRoot;

    @NonNull
    public final TextView collegeTitle;

    /**
     * This is the WebView class from the imported SDK package, not android.webkit.WebView, so the
     * layout must declare that type for this id.
     */
    @NonNull
    public final WebView collegeWebView;

    private FragmentCollegeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView collegeBack, @NonNull ConstraintLayout collegeRoot,
            @NonNull TextView collegeTitle, @NonNull WebView collegeWebView) {
        this.rootView = rootView;
        this.collegeBack = collegeBack;
        this.collegeRoot = collegeRoot;
        this.collegeTitle = collegeTitle;
        this.collegeWebView = collegeWebView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCollegeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCollegeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for LayoutParams; attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.fragment_college, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCollegeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.college_back;
            ImageView collegeBack = ViewBindings.findChildViewById(rootView, id);
            if (collegeBack == null) {
                break missingId;
            }

            // collegeRoot is the root itself rather than a looked-up child, so it is the same
            // object as getRoot() and needs no null check. id still holds R.id.college_back here.
            ConstraintLayout collegeRoot = (ConstraintLayout) rootView;

            id = R.id.college_title;
            TextView collegeTitle = ViewBindings.findChildViewById(rootView, id);
            if (collegeTitle == null) {
                break missingId;
            }

            id = R.id.college_web_view;
            WebView collegeWebView = ViewBindings.findChildViewById(rootView, id);
            if (collegeWebView == null) {
                break missingId;
            }

            // Only reached when the back image, the title and the web view were all found.
            return new FragmentCollegeBinding((ConstraintLayout) rootView, collegeBack,
                    collegeRoot, collegeTitle, collegeWebView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
