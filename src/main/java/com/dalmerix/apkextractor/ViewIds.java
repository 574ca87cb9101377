/*
 * Gathers R.id constants under plain names, mostly matching the binding field names, so the older
 * screens can pass them to findViewById. The private constructor keeps the class from being
 * instantiated.
 */
package com.dalmerix.apkextractor;

/**
 * Ids of the views that the older screens look up in the layouts they inflate.
 */
public final class ViewIds {
    public static final int adView = R.id.ad_container;
    public static final int recyclerViewAppList = R.id.recycler_view_app_list;
    public static final int tvVersion = R.id.tv_version;
    public static final int tvEmail = R.id.tv_email;
    public static final int groupBuyPremium = R.id.group_buy_premium;
    public static final int groupPremium = R.id.group_premium;
    public static final int progressBar = R.id.progress_bar;
    public static final int loadingAds = R.id.loading_ads;
    public static final int btnAddTime = R.id.btn_add_time;
    public static final int btnBuyPremium = R.id.btn_buy_premium;
    public static final int tvTime = R.id.tv_time;

    private ViewIds() {
    }
}
