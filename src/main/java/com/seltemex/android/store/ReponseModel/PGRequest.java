/*
 * Carries the text fields of a transaction request: ids, success and failure URLs, amount,
 * currency, type, date-time, time zone, store name, mode, language, a hash with its algorithm
 * name, and a URL. Every field is a String, so amounts and timestamps travel as text in whatever
 * format the caller sets, with no parsing, rounding or validation here. The class is Serializable
 * with no transient fields, so all fields are written when it is serialized.
 */
package com.seltemex.android.store.ReponseModel;

import java.io.Serializable;

public class PGRequest implements Serializable {

	/**
	 * Several fields share one declaration, yet each still has its own getter and setter below.
	 */
	private String merchantTransactionId, responseSuccessURL,responseFailURL,oid,language,pgUrl;
	/**
	 * chargeTotal stays exactly the text it was given; for example, "10.50" is never turned into a
	 * number. The hash is stored as given: nothing here computes it from the other fields or
	 * checks it against hashAlgorithm.
	 */
	private String chargeTotal,currency,txnType,hash,hashAlgorithm,txnDateTime,timeZone,storeName;
	private String mode;

	public String getPgUrl() {
		return pgUrl;
	}
	public void setPgUrl(String pgUrl) {
		this.pgUrl = pgUrl;
	}
	public String getTxnType() {
		return txnType;
	}
	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	public String getTxnDateTime() {
		return txnDateTime;
	}
	public void setTxnDateTime(String txnDateTime) {
		this.txnDateTime = txnDateTime;
	}
	public String getHashAlgorithm() {
		return hashAlgorithm;
	}
	public void setHashAlgorithm(String hashAlgorithm) {
		this.hashAlgorithm = hashAlgorithm;
	}
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getChargeTotal() {
		return chargeTotal;
	}
	public void setChargeTotal(String chargeTotal) {
		this.chargeTotal = chargeTotal;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getMerchantTransactionId() {
		return merchantTransactionId;
	}

	public void setMerchantTransactionId(String merchantTransactionId) {
		this.merchantTransactionId = merchantTransactionId;
	}

	public String getResponseSuccessURL() {
		return responseSuccessURL;
	}

	public void setResponseSuccessURL(String responseSuccessURL) {
		this.responseSuccessURL = responseSuccessURL;
	}

	public String getResponseFailURL() {
		return responseFailURL;
	}

	public void setResponseFailURL(String responseFailURL) {
		this.responseFailURL = responseFailURL;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

}
