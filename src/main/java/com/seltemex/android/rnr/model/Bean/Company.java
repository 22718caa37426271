package com.seltemex.android.rnr.model.Bean;

/**
 * The company of the logged in user, from /company. It is the same company the gift store
 * describes, so the store's model is reused as is: logoUrl (read by BrandLogoLoader) and the
 * store's other keys come from there.
 */
@SuppressWarnings("serial")
public class Company extends com.seltemex.android.store.ReponseModel.Company {

}
