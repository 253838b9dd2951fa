/*
 * Builds the reward ad card in code: a centered 273x358 dp container over a half-transparent black
 * backdrop, holding a background panel with a title row, two hidden overlay panels, the app icon
 * and name, a description, a call-to-action band and a corner guide. Images come from URLs in
 * RewardResources or the ad's material and go through ImageLoader, with empty URLs skipped. Text
 * falls back to a placeholder or empty string when adData or its material is missing. Children
 * added later to the container draw above earlier ones, and the views other code may change sit in
 * public fields that stay null until initView runs.
 */
package cj.mobile.jt.core.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.mobile.jt.common.utils.DensityUtils;
import cj.mobile.jt.common.utils.ImageLoader;
import cj.mobile.jt.common.utils.ViewImageCallback;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.modle.AdMaterial;
import cj.mobile.jt.core.modle.AdRequestParams;
import cj.mobile.jt.core.reward.RewardResources;

/**
 * 激励广告的自绘布局
 */
public final class RewardOverlayView extends AdBaseView {

    /**
     * Large red text in the panel's title row; initView gives it no text.
     */
    public TextView rewardText;

    /**
     * Label inside the CTA band; its wording depends on whether shaking is enabled.
     */
    public TextView ctaText;

    /**
     * One-line copy of the description near the bottom, created hidden.
     */
    public TextView bottomDescriptionText;

    /**
     * Fixed-size container that every other view built here is added to.
     */
    public FrameLayout contentContainer;

    /**
     * Panel carrying the card background and title row, same size as the container.
     */
    public FrameLayout rewardPanel;

    /**
     * Overlay panel 263x321 dp at the container's bottom-left, created GONE.
     */
    public FrameLayout firstOverlayPanel;

    /**
     * Same size and place as the first overlay; added later, it covers the first when both are
     * visible.
     */
    public FrameLayout secondOverlayPanel;

    /**
     * 85x78 dp frame at the bottom-right corner holding the two guide images.
     */
    public FrameLayout guideLayout;

    /**
     * CTA band handed out by getCtaView.
     */
    public FrameLayout ctaLayout;

    public RewardOverlayView(Context context, AdData adData, AdRequestParams requestParams) {
        super(context, adData, requestParams);
    }

    /**
     * Does nothing for a null or empty url; otherwise passes the url, the view and a callback
     * built on that view to the shared ImageLoader.
     */
    public static void loadImage(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader loader = ImageLoader.getInstance();
            ViewImageCallback callback = new ViewImageCallback(view);
            loader.load(url, view, callback);
        }
    }

    /**
     * Same as loadImage for a FrameLayout target, also skipping a null layout.
     */
    public static void loadBackground(FrameLayout layout, String url) {
        if (layout != null && !TextUtils.isEmpty(url)) {
            ImageLoader loader = ImageLoader.getInstance();
            ViewImageCallback callback = new ViewImageCallback(layout);
            loader.load(url, layout, callback);
        }
    }

    /**
     * Builds the whole tree; the order of addView calls on the container sets the drawing order,
     * so moving a block changes which views cover which.
     */
    @Override
    public final void initView() {
        // Alpha 0x80 makes this black about half opaque behind the centered card.
        this.setBackgroundColor(Color.parseColor("#80000000"));
        FrameLayout container = new FrameLayout(this.getContext());
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 273.0F), DensityUtils.dp2px(this.getContext(), 358.0F));
        containerParams.gravity = Gravity.CENTER;
        this.addView(container, containerParams);
        this.contentContainer = container;
        FrameLayout panelLayout = new FrameLayout(this.getContext());
        // An empty panelBackground URL leaves the panel without a background image.
        loadBackground(panelLayout, RewardResources.panelBackground);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 273.0F), DensityUtils.dp2px(this.getContext(), 358.0F));
        // The panel is the same size as the container, so this gravity does not shift it.
        panelParams.gravity = Gravity.BOTTOM;
        // The row sits 75 dp down and 70 dp in from the panel's top-left corner, text first and
        // image beside it.
        LinearLayout titleRow = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleRowParams.topMargin = DensityUtils.dp2px(this.getContext(), 75.0F);
        titleRowParams.leftMargin = DensityUtils.dp2px(this.getContext(), 70.0F);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView rewardTextView = new TextView(this.getContext());
        LinearLayout.LayoutParams rewardTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rewardTextView.setTypeface(null, Typeface.BOLD_ITALIC);
        // setTextSize without a unit is in sp, so this is 31 sp.
        rewardTextView.setTextSize(31.0F);
        rewardTextView.setTextColor(Color.parseColor("#FB233A"));
        titleRow.addView(rewardTextView, rewardTextParams);
        this.rewardText = rewardTextView;
        ImageView titleImageView = new ImageView(this.getContext());
        LinearLayout.LayoutParams titleImageParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 125.0F), DensityUtils.dp2px(this.getContext(), 21.0F));
        // The 125x21 dp title image aligns to the row's bottom, lining up with the base of the
        // taller text.
        titleImageParams.gravity = Gravity.BOTTOM;
        loadImage(titleImageView, RewardResources.titleImage);
        titleRow.addView(titleImageView, titleImageParams);
        panelLayout.addView(titleRow, titleRowParams);
        // Added first, the panel is drawn below every other child of the container.
        container.addView(panelLayout, panelParams);
        this.rewardPanel = panelLayout;
        FrameLayout firstOverlay = new FrameLayout(this.getContext());
        loadBackground(firstOverlay, RewardResources.firstOverlayBackground);
        // At 263 dp wide in the 273 dp container with no horizontal gravity, the overlay sits at
        // the bottom-left, leaving 10 dp free on the right and 37 dp at the top.
        FrameLayout.LayoutParams firstOverlayParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 263.0F), DensityUtils.dp2px(this.getContext(), 321.0F));
        firstOverlayParams.gravity = Gravity.BOTTOM;
        // The overlay only shows if something changes the visibility of the public
        // field. It is added after the reward panel, so it covers that panel when visible.
        firstOverlay.setVisibility(View.GONE);
        container.addView(firstOverlay, firstOverlayParams);
        this.firstOverlayPanel = firstOverlay;
        FrameLayout secondOverlay = new FrameLayout(this.getContext());
        loadBackground(secondOverlay, RewardResources.secondOverlayBackground);
        FrameLayout.LayoutParams secondOverlayParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 263.0F), DensityUtils.dp2px(this.getContext(), 321.0F));
        secondOverlayParams.gravity = Gravity.BOTTOM;
        secondOverlay.setVisibility(View.GONE);
        container.addView(secondOverlay, secondOverlayParams);
        this.secondOverlayPanel = secondOverlay;
        FrameLayout iconRowParent = container;
        // The 35 dp row has its bottom 165 dp above the container's bottom, so it spans 165 to 200
        // dp from the bottom.
        int iconRowBottomMargin = DensityUtils.dp2px(this.getContext(), 165.0F);
        LinearLayout iconRow = new LinearLayout(this.getContext());
        iconRow.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams iconRowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this.getContext(), 35.0F));
        iconRowParams.gravity = Gravity.BOTTOM;
        iconRowParams.bottomMargin = iconRowBottomMargin;
        iconRowParams.leftMargin = DensityUtils.dp2px(this.getContext(), 30.0F);
        RoundCornerImageView iconView = new RoundCornerImageView(this.getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The grey background shows wherever no icon has been drawn, for example when the material
        // has no iconUrl.
        iconView.setBackgroundColor(Color.parseColor("#BDBDBD"));
        // The radius is converted to pixels because setCornerParams takes pixels;
        // RoundCornerImageView clips in draw, so the grey background is rounded too.
        iconView.setCornerParams(DensityUtils.dp2px(this.getContext(), 10.0F));
        // iconUrl stays null when adData or its material is missing, and no load is started.
        AdData iconData = adData;
        String iconUrl = null;
        if (iconData != null) {
            AdMaterial iconMaterial = iconData.material;
            if (iconMaterial != null) {
                iconUrl = iconMaterial.iconUrl;
            }
        }
        // loadImage repeats this emptiness check, so this test only saves the call.
        if (!TextUtils.isEmpty(iconUrl)) {
            loadImage(iconView, iconUrl);
        }
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 35.0F), DensityUtils.dp2px(this.getContext(), 35.0F));
        TextView appNameView = new TextView(this.getContext());
        LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appNameParams.gravity = Gravity.CENTER_VERTICAL;
        appNameParams.leftMargin = DensityUtils.dp2px(this.getContext(), 10.0F);
        // The placeholder name is used when adData, its material, or the name itself is missing or
        // empty.
        AdData nameData = adData;
        String appName;
        if (nameData == null) {
            appName = "应用名称";
        } else {
            AdMaterial nameMaterial = nameData.material;
            if (nameMaterial != null && !TextUtils.isEmpty(nameMaterial.appName)) {
                appName = adData.material.appName;
            } else {
                appName = "应用名称";
            }
        }
        appNameView.setText(appName);
        appNameView.setTextColor(Color.parseColor("#262626"));
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        appNameView.setMaxLines(1);
        appNameView.setTypeface(Typeface.DEFAULT_BOLD);
        iconRow.addView(iconView, iconParams);
        iconRow.addView(appNameView, appNameParams);
        iconRowParent.addView(iconRow, iconRowParams);
        // The description's bottom sits 140 dp above the container's bottom, 25 dp under the icon
        // row, with at most two lines.
        int descriptionBottomMargin = DensityUtils.dp2px(this.getContext(), 140.0F);
        TextView descriptionView = new TextView(this.getContext());
        FrameLayout.LayoutParams descriptionParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionParams.gravity = Gravity.BOTTOM;
        descriptionParams.bottomMargin = descriptionBottomMargin;
        descriptionParams.leftMargin = DensityUtils.dp2px(this.getContext(), 30.0F);
        descriptionView.setLayoutParams(descriptionParams);
        // Empty text when adData or its material is null; otherwise the material's description as
        // it is.
        AdData descriptionData = adData;
        String description;
        if (descriptionData == null) {
            description = "";
        } else {
            AdMaterial descriptionMaterial = descriptionData.material;
            if (descriptionMaterial == null) {
                description = "";
            } else {
                description = descriptionMaterial.description;
            }
        }
        descriptionView.setText(description);
        descriptionView.setTextColor(Color.parseColor("#797979"));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        descriptionView.setMaxLines(2);
        // Added without a params argument, it keeps the params set by setLayoutParams above.
        container.addView(descriptionView);
        FrameLayout ctaParent = container;
        FrameLayout ctaFrame = new FrameLayout(this.getContext());
        this.ctaLayout = ctaFrame;
        // A 90 dp band 8 dp above the bottom, inset 8 dp on the left and 15 dp on the right.
        FrameLayout.LayoutParams ctaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this.getContext(), 90.0F));
        ctaParams.rightMargin = DensityUtils.dp2px(this.getContext(), 15.0F);
        ctaParams.leftMargin = DensityUtils.dp2px(this.getContext(), 8.0F);
        ctaParams.bottomMargin = DensityUtils.dp2px(this.getContext(), 8.0F);
        ctaParams.gravity = Gravity.BOTTOM;
        loadBackground(ctaFrame, RewardResources.ctaBackground);
        TextView ctaTextView = new TextView(this.getContext());
        this.ctaText = ctaTextView;
        // The label fills the frame height with its width wrapped. CENTER_HORIZONTAL centers it
        // horizontally, and the 23 dp top margin places it inside the 90 dp frame.
        FrameLayout.LayoutParams ctaTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ctaTextParams.gravity = Gravity.CENTER_HORIZONTAL;
        ctaTextParams.topMargin = DensityUtils.dp2px(this.getContext(), 23.0F);
        // requestParams is read without a null check, so it must be non-null when initView runs.
        boolean shakeEnabled = this.requestParams.shakeEnabled;
        String ctaLabel;
        if (shakeEnabled) {
            ctaLabel = "摇一摇或点击查看详情";
        } else {
            ctaLabel = "点击查看详情";
        }
        ctaTextView.setText(ctaLabel);
        this.ctaText.setTextColor(Color.WHITE);
        this.ctaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        ctaFrame.addView(this.ctaText, ctaTextParams);
        ctaParent.addView(ctaFrame, ctaParams);
        TextView bottomDescriptionView = new TextView(this.getContext());
        FrameLayout.LayoutParams bottomDescriptionParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This view sits 8 dp above the bottom, in the same band
        // as the CTA frame. It shows the same description as above but in one line, and starts as
        // GONE.
        bottomDescriptionParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bottomDescriptionParams.bottomMargin = DensityUtils.dp2px(this.getContext(), 8.0F);
        bottomDescriptionView.setLayoutParams(bottomDescriptionParams);
        // Same fallback as the upper description.
        AdData bottomData = adData;
        String bottomDescription;
        if (bottomData == null) {
            bottomDescription = "";
        } else {
            AdMaterial bottomMaterial = bottomData.material;
            if (bottomMaterial == null) {
                bottomDescription = "";
            } else {
                bottomDescription = bottomMaterial.description;
            }
        }
        bottomDescriptionView.setText(bottomDescription);
        bottomDescriptionView.setTextColor(Color.parseColor("#797979"));
        bottomDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        bottomDescriptionView.setMaxLines(1);
        bottomDescriptionView.setVisibility(View.GONE);
        container.addView(bottomDescriptionView);
        this.bottomDescriptionText = bottomDescriptionView;
        FrameLayout guideParent = container;
        FrameLayout guideFrame = new FrameLayout(this.getContext());
        this.guideLayout = guideFrame;
        // The 85x78 dp guide is added last, so it draws above the CTA at the bottom-right corner.
        FrameLayout.LayoutParams guideParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 85.0F), DensityUtils.dp2px(this.getContext(), 78.0F));
        // The small image keeps the default top-left gravity and the larger one is pinned
        // bottom-right, so inside the 85x78 dp frame they overlap in a 17x17 dp square (x and y
        // both from 18 to 35 dp).
        ImageView guideTopLeftView = new ImageView(this.getContext());
        FrameLayout.LayoutParams guideTopLeftParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 35.0F), DensityUtils.dp2px(this.getContext(), 35.0F));
        loadImage(guideTopLeftView, RewardResources.guideTopLeftImage);
        ImageView guideBottomRightView = new ImageView(this.getContext());
        FrameLayout.LayoutParams guideBottomRightParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 67.0F), DensityUtils.dp2px(this.getContext(), 60.0F));
        guideBottomRightParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        loadImage(guideBottomRightView, RewardResources.guideBottomRightImage);
        guideFrame.addView(guideTopLeftView, guideTopLeftParams);
        guideFrame.addView(guideBottomRightView, guideBottomRightParams);
        guideParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        guideParent.addView(guideFrame, guideParams);
    }

    /**
     * Returns the CTA band, or null if initView has not run yet.
     */
    public View getCtaView() {
        return ctaLayout;
    }
}
