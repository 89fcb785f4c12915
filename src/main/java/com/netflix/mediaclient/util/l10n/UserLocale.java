/*
 * Represents a user locale as a language, an optional country, a combined locale string and a
 * matching java.util.Locale, with equality and hashing based only on the locale string. The string
 * constructor trims its input, splits it with parseLocaleTag and then builds the Locale. The code
 * constructor normalizes case, rebuilds the string with buildLocaleString and then builds the
 * Locale. The static label and message strings used in logs, exceptions and toString are filled by
 * initStrings, which runs decode on each, from the static initializer, so they are set before any
 * instance is built.
 */
package com.netflix.mediaclient.util.l10n;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.Log;

import java.util.Locale;
import java.util.StringTokenizer;

public final class UserLocale {


	/**
	 * Bound to the JSON key of the same name when Gson reads or writes this object; both
	 * constructors store it lowercased.
	 */
	@SerializedName("language")
	private String language;
   
	@SerializedName("languageDescription")
	private String languageDescription;

	/**
	 * Sole input to equals and hashCode: the trimmed argument in the string constructor, rebuilt
	 * from language and country in the other.
	 */
	public String localeString;
 
	/**
	 * Set by createLocale, which both constructors call last.
	 */
	public Locale locale;

	/**
	 * Uppercased whenever a constructor sets it; stays null when no country is given.
	 */
	public String country;


	/**
	 * Equal only when both locale strings are null or equal by String.equals, so strings differing
	 * only in case are unequal; language, country and description are ignored.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof UserLocale))
			return false;
		UserLocale other = (UserLocale) obj;
		if (localeString == null) {
			if (other.localeString != null)
				return false;
		} else if (!localeString.equals(other.localeString))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() 
	{
		// Uses only localeString, matching equals, so equal objects hash alike; a null string
		// gives 31.
		final int HASH_CODE_PRIME_NUM = 31;
		return HASH_CODE_PRIME_NUM + ((localeString == null) ? 0 : localeString.hashCode());
	}

	/**
	 * Leaves languageDescription null; parseLocaleTag must run before createLocale because
	 * createLocale reads the language and country that the parse fills.
	 */
	public UserLocale(String localeStr) 
	{
		requireNonBlank(localeStr, constructorArgName);
		localeString = localeStr.trim();

		parseLocaleTag();  

		// instantiate a new java.util.Locale instance
		createLocale();

	}

	/**
	 * Rebuilds the locale string from the language and the country.
	 */
	public final void buildLocaleString() 
	{
		// Appends the language, then the country only when it is non-null; a null language would
		// be appended as the text "null".
		StringBuilder sb = new StringBuilder(5);

		sb.append(language);

		if (country != null) 
		{
			sb.append(""); 
			sb.append(country);
		}

		localeString = sb.toString();
	}



	/**
	 * Language is required; country and description are optional and trimmed when present. A blank
	 * country becomes an empty string after trimming, which createLocale then treats as no
	 * country. The string is rebuilt before createLocale, so equals and hashCode see the
	 * normalized values.
	 */
	public UserLocale(String langCode, String countryCode, String langDesc) 
	{
		requireNonBlank(langCode, localeArgName);

		language = langCode.trim().toLowerCase(); 
		country = countryCode;  
		if (countryCode != null) 
		{
			country = countryCode.trim().toUpperCase(); 
		}
		if (langDesc != null) 
		{
			languageDescription = langDesc.trim();
		}

		buildLocaleString();
		// instantiate a new java.util.Locale instance
		createLocale();
	}


	/**
	 * @return the language
	 */
	public final String getLanguage() 
	{
		return language;
	}
	
	
	/**
	 * Compares languages ignoring case; a null argument gives false, while two null languages
	 * count as the same.
	 */
	public final boolean isSameLanguage(final UserLocale locale) 
	{
		if (locale == null)
			return false;
		
		String localeLanguage = locale.getLanguage();
		
		if (language == null) 
		{
			if (localeLanguage != null)
				return false;
		} 
		else if (!language.equalsIgnoreCase(localeLanguage))
			return false;
		return true;
	}


	/**
	 * Returns the device locale as language plus optional country, or null if the device has none.
	 */
	public static String getDeviceLocale(Context context) 
	{
		Locale deviceLocale = context.getApplicationContext().getResources().getConfiguration().locale;
		// Logs the value before the null check, so a null locale is still logged.
		Log.d(logTag, deviceLocalePrefix + deviceLocale);

		if (deviceLocale == null)
			return null;

		StringBuilder sb = new StringBuilder();
		sb.append(deviceLocale.getLanguage());
		// Country is added only when non-null and not blank after trimming, so a language-only
		// device locale yields just the language.
		if (deviceLocale.getCountry() != null && !"".equals(deviceLocale.getCountry().trim())) 
		{
			sb.append("");
			sb.append(deviceLocale.getCountry());
		}
		return sb.toString();
	}


	/**
	 * Creates the java.util.Locale from the language and the country.
	 */
	public final void createLocale() 
	{
		// An empty country falls back to the one-argument Locale constructor.
		if (country != null && !"".equals(country)) 
		{
			locale = new Locale(language, country);
		} 
		else 
		{
			locale = new Locale(language);
		}
	}


	/**
	 * Splits the locale string into language and country.
	 */
	public final void parseLocaleTag() 
	{
		// Reads localeString, so it must be set first. One to three tokens are accepted, otherwise
		// IllegalArgumentException. With two tokens the second becomes the uppercased country;
		// with three the second is appended unchanged to the language and the third is the
		// country.
		StringTokenizer tokenizer = new StringTokenizer(localeString, "");

		if (tokenizer.countTokens() < 1 || tokenizer.countTokens() > 3) 
			throw new IllegalArgumentException(invalidLocaleMessage + localeString);
         
		// Captured before the loop because countTokens reports only the tokens still unread, and
		// the switch needs the original count.
		int tokenCount = tokenizer.countTokens();
		int tokenIndex = 0;
		while (tokenizer.hasMoreTokens()) 
		{
			String token = tokenizer.nextToken();
			switch (tokenIndex) 
			{
			case 0:
				language = token.toLowerCase();
				break;

			case 1:
				if (tokenCount == 3) 
				{
					language = language + "" + token;
				} 
				else 
				{
					country = token.toUpperCase();
				}
				break;

			case 2:
				if (tokenCount == 3) 
				{
					country = token.toUpperCase();
				} 
				else 
				{
					Log.w(logTag, tokenIndexPrefix + tokenIndex + tokenValueSeparator + token);
				}
				break;

			default:
				Log.w(logTag, tokenIndexPrefix + tokenIndex + tokenValueSeparator + token);
				break;
			}

			tokenIndex ++;
		}
	}


	/**
	 * Passing true runs the assignments twice, through the recursive call and then directly, with
	 * the same results.
	 */
	public static void initStrings(final boolean declare) 
	{
		if (declare) 
			initStrings(false);
		
	        toStringPrefix = decode("");
	        
	        localeArgName = decode("");
	        
	        languageLabel = decode("");
	        
	        deviceLocalePrefix = decode("");
	        
	        stringLabel = decode("");
	        
	        tokenIndexPrefix = decode("");
	        
	        tokenValueSeparator = decode("");
	        
	        logTag = decode("");
	        
	        descriptionLabel = decode("");
	        
	        localeLabel = decode("");
	        
	        invalidLocaleMessage = decode("");
	        
	        constructorArgName = decode("");
	        
	        emptyArgSuffix = decode("");
   	    }


	/**
	 * Throws IllegalArgumentException built from argName plus emptyArgSuffix when the value is
	 * null or only whitespace; argName must be non-null or concat throws.
	 */
	public static void requireNonBlank(String localeStr, String argName) 
	{
		if (localeStr == null || "".equals(localeStr.trim())) 
			throw new IllegalArgumentException(argName.concat(emptyArgSuffix));
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() 
	{


		// Interleaves each field with a static label; null fields appear as the text "null".
		StringBuilder sb = new StringBuilder(200);
		sb.append(toStringPrefix);

		sb.append(language);
		sb.append(languageLabel);
		sb.append(languageDescription);
		sb.append(descriptionLabel);
		sb.append(locale);
		sb.append(localeLabel);
		sb.append(localeString);
		sb.append(stringLabel);
		sb.append(country);
		sb.append("");

        return sb.toString();
	}

	
	/**
	 * Shared by every decode call; null until the first call builds it.
	 */
	public static char[] decodeKey;

	
	/**
	 * Each output char is the input char XORed with the table entry at the same index; a null
	 * input throws at length, and inputs longer than 32767 chars exceed the table.
	 */
	public static String decode(String strToDecode) 
	{
		int key = 3;

		// build the key table on first use
		if (decodeKey == null) 
		{
			decodeKey = new char[32767];

			for (int i = 0; i < decodeKey.length; i++) 
			{

				// Each entry depends on the previous one and on the index, and the modulus keeps
				// it in 0..62.
				key = ((key + (key ^ i) + 23) % 63);
				decodeKey[i] = (char) key;
			}
		}

		// xor-ing the encoded char array with key will return the decode string
		char[] decodedCharArray = new char[strToDecode.length()];
		char[] encodedCharArray = strToDecode.toCharArray();

		for (int i = 0; i < strToDecode.length(); i++) 
		{
			// The new array starts zeroed, so += here acts as plain assignment.
			decodedCharArray[i] += (char) (encodedCharArray[i] ^ decodeKey[i]);
		}

		return new String(decodedCharArray);
	}	
	
	
        static String languageLabel;
        static String stringLabel;
        static String descriptionLabel;
        static String localeLabel;
        static String localeArgName;
        static String tokenIndexPrefix;
        static String tokenValueSeparator;
        static String deviceLocalePrefix;
        static String invalidLocaleMessage;
        static String constructorArgName;
        static String emptyArgSuffix;
        static String toStringPrefix;
        static String logTag;
        
	   static {
	        // Fills the label strings when the class is initialized, so constructors, logging and
	        // toString see them set.
	        initStrings(false);
	    }

}
