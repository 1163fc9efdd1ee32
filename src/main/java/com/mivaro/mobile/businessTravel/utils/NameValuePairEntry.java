/*
 * Holds an HTTP name/value pair that fits HttpClient's NameValuePair type, re-decoding the value
 * into a chosen charset when it is built. The name is fixed at construction and there is no setter
 * for the value. toString, equals and hashCode all use both name and value, so two entries built
 * from the same strings match in sets and maps.
 */
package com.mivaro.mobile.businessTravel.utils;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.LangUtils;

public class NameValuePairEntry implements Cloneable, NameValuePair{
	
	 private final String name;
	 private String value;

	 public NameValuePairEntry(final String name, final String value) {
	   // Defaults to decoding the value as ISO-8859-1.
	   this(name, value, "iso-8859-1");
	 }

	 public NameValuePairEntry(final String name, final String value, String charsetName) {
	   super();
	   if (name == null || charsetName == null) {
	     throw new IllegalArgumentException("Name may not be null");
	   }
	   this.name = name;
	   try {
	    // The value's bytes in the platform default charset are decoded as charsetName, so value
	    // must be non-null. On an unknown charset the stack trace is printed and value stays null.
	    this.value = new String(value.getBytes(),charsetName);
	   } catch (UnsupportedEncodingException e) {
	    e.printStackTrace();
	   }
	 }

	 public String getName() {
	   return this.name;
	 }

	 public String getValue() {
	   return this.value;
	 }

	 public String toString() {
	   // Sizes the buffer exactly: name "id" with value "42" gives 2 + 1 + 2 = 5 chars for
	   // "id=42". A null value yields just the name.
	   int len = this.name.length();
	   if (this.value != null)
	     len += 1 + this.value.length();
	   CharArrayBuffer buffer = new CharArrayBuffer(len);
	   buffer.append(this.name);
	   if (this.value != null) {
	     buffer.append("=");
	     buffer.append(this.value);
	   }
	   return buffer.toString();
	 }

	 public boolean equals(final Object object) {
	   if (object == null)
	     return false;
	   if (this == object)
	     return true;
	   if (object instanceof NameValuePairEntry) {
	     NameValuePairEntry that = (NameValuePairEntry) object;
		 // LangUtils.equals counts two null values as equal, so entries whose charset lookup
		 // failed compare by name alone.
		 if (this.name.equals(that.name) && LangUtils.equals(this.value, that.value)){
	    	 return true;
	     }
	   }
	   return false;
	 }

	 public int hashCode() {
	   int hash = LangUtils.HASH_SEED;
	   hash = LangUtils.hashCode(hash, this.name);
	   hash = LangUtils.hashCode(hash, this.value);
	   return hash;
	 }

	 public Object clone() {
	   try {
	     return super.clone();
	   } catch (final CloneNotSupportedException ex) {
	     throw NameValuePairEntry.<RuntimeException>rethrowUnchecked(ex);
	   }
	 }

	 // Rethrows the exception unchanged without declaring it
	 @SuppressWarnings("unchecked")
	 private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
	   throw (T) thrown;
	 }

}
