package com.welleno.xiewen.ui.activity.mine.subscription;

/**
 * SubscriptionDetailActivity declares a field of this type but never assigns or reads it (the
 * article's labels are joined into one text there), so no member of it is used.
 */
public class ArticleLabelAdapter {
}
