package com.seltemex.android.store.ReponseModel;

/**
 * Element type of the recently-ordered list. Nothing reads its fields.
 */
public class RecentlyOrderedProduct {
}
