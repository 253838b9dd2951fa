/*
 * Gives typed access to the views of the recognition-translation screen: title bar, pager, list,
 * page-number and empty-page panels, bottom controls, a permission-purpose banner and an embedded
 * content section with its own binding. inflate builds the view tree from the layout and passes
 * its root to bind. bind looks up each child by ID in a fixed order and only then calls the
 * private constructor, so every field is assigned once and is non-null. A missing child stops the
 * lookups and raises an exception naming that child's resource ID.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;
import com.lornera.app.views.views.FastReportView;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

import soup.neumorphism.NeumorphImageView;

public final class ActivityRecognitionTranslationBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    /**
     * This is not a child lookup: bind assigns the root view itself here, so bg and getRoot()
     * return the same object.
     */
    @NonNull
    public final RelativeLayout bg;
    /**
     * Binding for the embedded content section. It is built by passing that section's root view to
     * its own bind, so the section's children are reached through this object rather than through
     * fields of this class.
     */
    @NonNull
    public final ViewRecognitionTranslationContentBinding body;
    @NonNull
    public final RelativeLayout bottom;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final ImageView bottomYy;
    @NonNull
    public final AppCompatImageView btnComplete;
    @NonNull
    public final FastReportView btnReport;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final RelativeLayout emptyPageLayout;
    @NonNull
    public final NeumorphImageView iconLeft;
    @NonNull
    public final NeumorphImageView iconRight;
    @NonNull
    public final LinearLayout lyComplete;
    @NonNull
    public final RelativeLayout pageLayout;
    @NonNull
    public final LinearLayout pageNumLayout;
    @NonNull
    public final RelativeLayout peekHeight;
    @NonNull
    public final CommonPermissionPurpose permissionPurpose;
    @NonNull
    public final ImageView questionMark;
    @NonNull
    public final ImageView questionTriangle;
    @NonNull
    public final TextView questionTv;
    @NonNull
    public final RecyclerView ry;
    @NonNull
    public final CommonActionBar titleBar;
    @NonNull
    public final TextView tvPageNum;
    @NonNull
    public final RelativeLayout viewpager;
    @NonNull
    public final ViewPager2 vp;

    /**
     * Only bind calls this, and only after every lookup has succeeded, which is what allows each
     * parameter and field to be marked non-null.
     */
    private ActivityRecognitionTranslationBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg, @NonNull ViewRecognitionTranslationContentBinding body, @NonNull RelativeLayout bottom, @NonNull RelativeLayout bottomLayout, @NonNull ImageView bottomYy, @NonNull AppCompatImageView btnComplete, @NonNull FastReportView btnReport, @NonNull CoordinatorLayout coordinator, @NonNull RelativeLayout emptyPageLayout, @NonNull NeumorphImageView iconLeft, @NonNull NeumorphImageView iconRight, @NonNull LinearLayout lyComplete, @NonNull RelativeLayout pageLayout, @NonNull LinearLayout pageNumLayout, @NonNull RelativeLayout peekHeight, @NonNull CommonPermissionPurpose permissionPurpose, @NonNull ImageView questionMark, @NonNull ImageView questionTriangle, @NonNull TextView questionTv, @NonNull RecyclerView ry, @NonNull CommonActionBar titleBar, @NonNull TextView tvPageNum, @NonNull RelativeLayout viewpager, @NonNull ViewPager2 vp) {
        this.rootView = rootView;
        this.bg = bg;
        this.body = body;
        this.bottom = bottom;
        this.bottomLayout = bottomLayout;
        this.bottomYy = bottomYy;
        this.btnComplete = btnComplete;
        this.btnReport = btnReport;
        this.coordinator = coordinator;
        this.emptyPageLayout = emptyPageLayout;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.lyComplete = lyComplete;
        this.pageLayout = pageLayout;
        this.pageNumLayout = pageNumLayout;
        this.peekHeight = peekHeight;
        this.permissionPurpose = permissionPurpose;
        this.questionMark = questionMark;
        this.questionTriangle = questionTriangle;
        this.questionTv = questionTv;
        this.ry = ry;
        this.titleBar = titleBar;
        this.tvPageNum = tvPageNum;
        this.viewpager = viewpager;
        this.vp = vp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityRecognitionTranslationBinding bind(@NonNull View rootView) {
        // Set to each resource ID just before its lookup. Because the nested ifs stop at the first
        // null, id still names the missing view when control reaches the throw. For example, if
        // every view up to question_tv is found but R.id.ry is absent, the message names ry and
        // the lookups for title_bar, tv_pageNum, viewpager and vp are skipped.
        int id;

        // The layout's root must be a RelativeLayout, otherwise this cast throws
        // ClassCastException before any child is searched.
        RelativeLayout bg = (RelativeLayout) rootView;

        id = R.id.body;
        // Looked up as a plain View because it is the root of an embedded section. The section's
        // own children are resolved by ViewRecognitionTranslationContentBinding.bind on the next
        // step, not by this method.
        View bodyView = ViewBindings.findChildViewById(rootView, id);
        if (bodyView != null) {
        ViewRecognitionTranslationContentBinding body = ViewRecognitionTranslationContentBinding.bind(bodyView);

        id = R.id.bottom;
        // The remaining lookups follow one pattern: set id, search rootView's descendants for that
        // ID, and nest deeper only on success. Reordering them changes which ID is reported when
        // more than one view is missing.
        RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
        if (bottom != null) {

        id = R.id.bottom_layout;
        RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout != null) {

        id = R.id.bottom_yy;
        ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
        if (bottomYy != null) {

        id = R.id.btn_complete;
        AppCompatImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
        if (btnComplete != null) {

        id = R.id.btn_report;
        FastReportView btnReport = ViewBindings.findChildViewById(rootView, id);
        if (btnReport != null) {

        id = R.id.coordinator;
        CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
        if (coordinator != null) {

        id = R.id.empty_page_layout;
        RelativeLayout emptyPageLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyPageLayout != null) {

        id = R.id.icon_left;
        NeumorphImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
        if (iconLeft != null) {

        id = R.id.icon_right;
        NeumorphImageView iconRight = ViewBindings.findChildViewById(rootView, id);
        if (iconRight != null) {

        id = R.id.ly_complete;
        LinearLayout lyComplete = ViewBindings.findChildViewById(rootView, id);
        if (lyComplete != null) {

        id = R.id.page_layout;
        RelativeLayout pageLayout = ViewBindings.findChildViewById(rootView, id);
        if (pageLayout != null) {

        id = R.id.pageNum_layout;
        LinearLayout pageNumLayout = ViewBindings.findChildViewById(rootView, id);
        if (pageNumLayout != null) {

        id = R.id.peekHeight;
        RelativeLayout peekHeight = ViewBindings.findChildViewById(rootView, id);
        if (peekHeight != null) {

        id = R.id.permission_purpose;
        CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
        if (permissionPurpose != null) {

        id = R.id.question_mark;
        ImageView questionMark = ViewBindings.findChildViewById(rootView, id);
        if (questionMark != null) {

        id = R.id.question_triangle;
        ImageView questionTriangle = ViewBindings.findChildViewById(rootView, id);
        if (questionTriangle != null) {

        id = R.id.question_tv;
        TextView questionTv = ViewBindings.findChildViewById(rootView, id);
        if (questionTv != null) {

        id = R.id.ry;
        RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
        if (ry != null) {

        id = R.id.title_bar;
        CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar != null) {

        id = R.id.tv_pageNum;
        TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
        if (tvPageNum != null) {

        id = R.id.viewpager;
        RelativeLayout viewpager = ViewBindings.findChildViewById(rootView, id);
        if (viewpager != null) {

        id = R.id.vp;
        ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
        if (vp != null) {
            // Every lookup succeeded. The root is cast again for the rootView parameter, so
            // rootView and bg receive the same RelativeLayout instance.
            return new ActivityRecognitionTranslationBinding((RelativeLayout) rootView
                , bg, body, bottom, bottomLayout, bottomYy, btnComplete, btnReport, coordinator
                , emptyPageLayout, iconLeft, iconRight, lyComplete, pageLayout, pageNumLayout, peekHeight
                , permissionPurpose, questionMark, questionTriangle, questionTv, ry, titleBar, tvPageNum
                , viewpager, vp);
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its full resource name for the message, and the exception type is NullPointerException
        // even though nothing null was dereferenced.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resName);
    }

    @NonNull
    public static ActivityRecognitionTranslationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing attachToRoot false makes inflate return the layout's root rather than parent,
        // which bind requires as its starting view. Attaching is then done explicitly, so parent
        // must be non-null whenever attachToParent is true, or addView fails with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_recognition_translation, parent, false);
        if (attachToParent) {
            // Adding the view here happens before bind runs, so a failed lookup in bind leaves the
            // partly used root already attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecognitionTranslationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the root element's layout_ attributes,
        // because there is no container to build layout parameters from. The returned root carries
        // no layout parameters until it is added to a container.
        return inflate(inflater, null, false);
    }
}
