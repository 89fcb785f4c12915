/*
 * Picks, stores and reports the app's UI locale, and asks for language splits to be installed for
 * requested locales. createSupportedLocales builds a fixed list of supported locales, minus
 * excluded languages, and findSupportedLocale maps a requested tag onto that list, preferring an
 * exact match over a language-only one. setLocale resolves a tag, falls back to the English
 * default entry, and writes the result to shared preferences and the logger context. resolveLocale
 * reads back the effective locale from memory, the stored preference or the system locale.
 * currentLocale and storedLocale are static, so all instances share them.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.netflix.cl.Logger;
import com.netflix.cl.model.context.DeviceLocale;
import com.netflix.cl.model.context.UiLocale;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.mediaclient.util.StringUtils;
import com.netflix.mediaclient.util.l10n.UserLocale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class ZenvaDexInstances {

   /**
    * Preference keys, log tag and the join separator for installLanguages. The static initializer
    * fills them through initStrings, so they are set before any instance exists.
    */
   static String logTag;
   static String prefKeyLocale;
   static String prefKeyLanguage;
   static String prefKeyCountry;
   static String separator;

   /**
    * Log message fragments used only to build debug, info, warn and error output. Changing them
    * alters log text, not behaviour.
    */
   static String msgEmptyLocale;
   static String msgCurrentLocale;
   static String msgCheckingLocale;
   static String msgCachedLocale;
   static String msgBlankLocale;
   static String msgSameLocale;
   static String msgUsingStoredLocale;
   static String msgStoredLocale;
   static String msgNoLocales;
   static String msgIndexSep;
   static String msgChangingLocale;
   static String msgDecodedStored;
   static String msgLocaleIndex;
   static String msgParseFailed;
   static String msgSetLocale;
   static String msgDefaultLocale;
   static String msgNoStoredLocale;
   static String msgInstallSuccess;
   static String msgChangeSep;
   static String msgTokenIndex;
   static String msgExactMatch;
   static String msgFallbackSep;
   static String msgCountSep;
   static String msgFinalLocale;
   static String msgInstallFailed;
   static String msgMatchIndex;
   static String msgLocaleOverride;

   /**
    * Language codes used only as arguments to the UserLocale constructors in
    * createSupportedLocales.
    */
   static String languageCodeA;
   static String languageCodeB;
   static String languageCodeC;
   static String languageCodeD;
   static String languageCodeE;
   static String languageCodeF;
   static String languageCodeG;
   static String languageCodeH;
   static String languageCodeI;
   static String languageCodeJ;
   static String languageCodeK;
   static String languageCodeL;
   static String languageCodeM;
   static String languageCodeN;
   static String languageCodeP;
   static String languageCodeQ;
   static String languageCodeR;
   static String languageCodeS;
   static String languageCodeT;
   static String languageCodeU;
   static String languageCodeV;
   static String languageCodeW;
   static String languageCodeX;
   static String languageCodeY;

   /**
    * Country codes paired with a language in createSupportedLocales to form region variants.
    */
   static String countryCodeA;
   static String countryCodeB;
   static String countryCodeC;
   static String countryCodeD;
   static String countryCodeE;
   static String countryCodeF;
   static String countryCodeG;
   static String countryCodeH;
   static String countryCodeI;
   static String countryCodeJ;
   static String countryCodeK;
   static String countryCodeL;
   static String countryCodeM;

   /**
    * Display names passed as the third UserLocale argument. Several entries share one name, for
    * example every simplified Chinese variant uses localeNameAe.
    */
   static String localeNameA;
   static String localeNameB;
   static String localeNameC;
   static String localeNameD;
   static String localeNameE;
   static String localeNameF;
   static String localeNameH;
   static String localeNameI;
   static String localeNameJ;
   static String localeNameK;
   static String localeNameL;
   static String localeNameM;
   static String localeNameN;
   static String localeNameO;
   static String localeNameP;
   static String localeNameQ;
   static String localeNameR;
   static String localeNameS;
   static String localeNameT;
   static String localeNameU;
   static String localeNameV;
   static String localeNameW;
   static String localeNameX;
   static String localeNameZ;
   static String localeNameAa;
   static String localeNameAb;
   static String localeNameAc;
   static String localeNameAd;
   static String localeNameAe;
   static String localeNameAf;
   static String localeNameAg;
   static String localeNameAh;
   static String localeNameAi;
   static String localeNameAj;
   static String localeNameAk;
   static String localeNameAl;
   static String localeNameAm;
   static String localeNameAo;
   static String localeNameAp;
   static String localeNameAr;
   static String localeNameAs;
   static String localeNameAt;
   static String localeNameAu;
   
   /**
    * Static, so it is shared across instances. It caches the locale read from the prefKeyLocale
    * preference, is set by the constructor and resolveLocale, and is cleared by setExcludedLocales
    * when its language becomes excluded.
    */
   public static UserLocale storedLocale;
   /**
    * Static result of the last setLocale call. resolveLocale returns it first, ahead of any stored
    * or system value.
    */
   public static UserLocale currentLocale;
   
   public final Context context;
   /**
    * Device language captured at construction from the JVM default locale. It is only set here and
    * sent to the logger as DeviceLocale.
    */
   public String language;
   public Set excludedLocales; // set of unsupported language codes
   public UserLocale defaultLocale; // the default fallback locale
   /**
    * Last tag passed to setLocale, with null or blank turned into "". It stays null until
    * setLocale first runs, which tells setExcludedLocales whether to resolve again.
    */
   public String localeTag; // preferred locale
   public ArrayList supportedLocales; // list of supported locales

   static {
      // Runs once at class load so every static string is assigned before createSupportedLocales
      // or any logging reads it.
      initStrings(false);
   }
   
   /**
    * Also assigns defaultLocale as a side effect, and it does so even when that entry is later
    * removed by the exclusion filter. excludedLocales must be non-null before this runs, or
    * removeIf throws. List order matters: findSupportedLocale keeps the first language-only match
    * it meets, so a bare-language entry placed before its regional variants is what a
    * language-only request resolves to.
    */
   public ArrayList createSupportedLocales() {
   	ArrayList list;
      // The English entry with no country is built first and kept in a field so setLocale can fall
      // back to it.
      defaultLocale = new UserLocale(Locale.ENGLISH.getLanguage(), null, localeNameN);
      list = new ArrayList();
      list.add(defaultLocale);
      list.add(new UserLocale(Locale.US.getLanguage(), Locale.US.getCountry(), localeNameAg));
      list.add(new UserLocale(Locale.UK.getLanguage(), Locale.UK.getCountry(), localeNameJ));
      list.add(new UserLocale(Locale.ENGLISH.getLanguage(), countryCodeI, localeNameK));
      list.add(new UserLocale(Locale.ENGLISH.getLanguage(), countryCodeE, localeNameP));
		list.add(new UserLocale(Locale.ENGLISH.getLanguage(), countryCodeK, localeNameU));
      list.add(new UserLocale(Locale.ENGLISH.getLanguage(), countryCodeA, localeNameC));
      list.add(new UserLocale(Locale.FRENCH.getLanguage(), null, localeNameL));
      list.add(new UserLocale(Locale.FRENCH.getLanguage(), Locale.CANADA.getCountry(), localeNameV));
      list.add(new UserLocale(languageCodeR, null, localeNameA));
      list.add(new UserLocale(languageCodeR, countryCodeH, localeNameAu));
      list.add(new UserLocale(languageCodeR, countryCodeD, localeNameH));
      list.add(new UserLocale(languageCodeM, null, localeNameR));
      list.add(new UserLocale(languageCodeM, countryCodeJ, localeNameO));
      list.add(new UserLocale(languageCodeM, countryCodeF, localeNameB));
      list.add(new UserLocale(Locale.CHINESE.getLanguage(), null, localeNameAe));
      list.add(new UserLocale(Locale.SIMPLIFIED_CHINESE.getLanguage(), Locale.SIMPLIFIED_CHINESE.getCountry(), localeNameAe));
      list.add(new UserLocale(Locale.TRADITIONAL_CHINESE.getLanguage(), Locale.TRADITIONAL_CHINESE.getCountry(), localeNameF));
      list.add(new UserLocale(Locale.SIMPLIFIED_CHINESE.getLanguage(), countryCodeG, localeNameAe));
      list.add(new UserLocale(Locale.TRADITIONAL_CHINESE.getLanguage(), countryCodeB, localeNameF));
		list.add(new UserLocale(Locale.TRADITIONAL_CHINESE.getLanguage(), countryCodeL, localeNameF));
		list.add(new UserLocale(Locale.SIMPLIFIED_CHINESE.getLanguage(), countryCodeC, localeNameAe));
		list.add(new UserLocale(Locale.TRADITIONAL_CHINESE.getLanguage(), countryCodeM, localeNameF));
      list.add(new UserLocale(languageCodeT, null, localeNameAk));
      list.add(new UserLocale(languageCodeJ, null, localeNameZ));
      list.add(new UserLocale(languageCodeB, null, localeNameD));
      list.add(new UserLocale(languageCodeP, null, localeNameAa));
      list.add(new UserLocale(languageCodeS, null, localeNameM));
      list.add(new UserLocale(Locale.GERMAN.getLanguage(), null, localeNameAf));
      list.add(new UserLocale(Locale.JAPAN.getLanguage(), null, localeNameX));
      list.add(new UserLocale(Locale.ITALY.getLanguage(), null, localeNameI));
      list.add(new UserLocale(languageCodeQ, null, localeNameAj));
      list.add(new UserLocale(Locale.KOREAN.getLanguage(), null, localeNameAb));
      list.add(new UserLocale(languageCodeL, null, localeNameAh));
      list.add(new UserLocale(languageCodeF, null, localeNameT));
      list.add(new UserLocale(languageCodeY, null, localeNameAm));
      list.add(new UserLocale(languageCodeC, null, localeNameS));
      list.add(new UserLocale(languageCodeH, null, localeNameAr));
		list.add(new UserLocale(languageCodeK, null, localeNameAi));
		list.add(new UserLocale(languageCodeX, null, localeNameAd));
		list.add(new UserLocale(languageCodeW, null, localeNameAs));
		list.add(new UserLocale(languageCodeV, null, localeNameAt));
		list.add(new UserLocale(languageCodeG, null, localeNameW));
		list.add(new UserLocale(languageCodeI, null, localeNameAc));
		list.add(new UserLocale(languageCodeD, null, localeNameAp));
		list.add(new UserLocale(languageCodeE, null, localeNameAo));
		list.add(new UserLocale(languageCodeA, null, localeNameAl));
		list.add(new UserLocale(languageCodeU, null, localeNameQ));
		list.add(new UserLocale(languageCodeN, null, localeNameE));
      // Filter out locales whose language is excluded
      list.removeIf((Predicate<UserLocale>) x -> excludedLocales.contains(x.getLanguage()));
      return list;
   }
   
   // Returns the supported locale that exactly matches one of the given locales, otherwise the first
   //  supported locale with a matching language. If there is no match, returns null.	
   public UserLocale findSupportedLocale(String locales) {
   	UserLocale myLocales[], locale;
      String token = "", logMessage;
      StringTokenizer tokenizer;
      int idx, idx2;

      // Splits the input using the characters of token as the delimiter set. An empty input string
      // gives zero tokens, which leads to the early null return below.
      tokenizer = new StringTokenizer(locales, token, false);
      if (tokenizer.countTokens() < 1) {
         myLocales = new UserLocale[0];
      } else {
	      myLocales = new UserLocale[tokenizer.countTokens()];
	      idx = 0;
	      
	      while (tokenizer.hasMoreTokens()) {
	         // Each token is parsed by the UserLocale string constructor. A null input never gets
	         // here, because the StringTokenizer constructor throws first.
	         locale = new UserLocale(tokenizer.nextToken());
	         idx2 = idx + 1;
	         myLocales[idx] = locale;
	         if (Log.debugEnabled) {
	            // The logged position is one-based (idx2), unlike the zero-based index logged in
	            // the matching loop.
	            logMessage = new StringBuilder(ZenvaDexInstances.msgTokenIndex).append(idx2).append(token).append(locale).toString();
	            Log.debug(ZenvaDexInstances.logTag, logMessage);
	         }
	         idx = idx2;
	      }
      }
      if (myLocales.length < 1) {
         // No requested locale to match. Callers such as setLocale treat null as "use the
         // default".
         Log.warn(ZenvaDexInstances.logTag, ZenvaDexInstances.msgNoLocales);
         return null;
      }
      
      // The first language-only match seen across all requested locales. It is returned only if no
      // requested locale matches any entry exactly.
      UserLocale match = null;
      // Requested locales are tried in order and each is compared with every supported entry.
      // Suppose the first requested locale only shares a language with entry 3 and the second
      // equals entry 8: match becomes entry 3, then the second pass returns entry 8. An exact
      // match anywhere beats an earlier language match.
      for (idx = 0; idx < myLocales.length; idx++) {
         if (Log.debugEnabled) {
            logMessage = new StringBuilder(ZenvaDexInstances.msgLocaleIndex).append(idx).append(ZenvaDexInstances.msgIndexSep).append(myLocales[idx]).toString();
            Log.debug(ZenvaDexInstances.logTag, logMessage);
         }
         
         // Look for a match in the supported locales, and return if found.  Always favour exact matches.
         //  Otherwise, fall back to language matches if an exact match cannot be found. 
         for (int sup = 0; sup < supportedLocales.size(); sup++) {
         	UserLocale supportedLocale = (UserLocale)supportedLocales.get(sup);
            if (Log.debugEnabled) {
               logMessage = new StringBuilder(ZenvaDexInstances.msgCheckingLocale).append(sup).append(ZenvaDexInstances.msgIndexSep).append(supportedLocale).toString();
               Log.debug(ZenvaDexInstances.logTag, logMessage);
            }
            
            // Allow exact and inexact language matches to supported locales.
            if (myLocales[idx] != null && 
            		( myLocales[idx].equals(supportedLocale) || myLocales[idx].isSameLanguage(supportedLocale) )) {
            	
               if (Log.debugEnabled) {
                  logMessage = new StringBuilder(ZenvaDexInstances.msgMatchIndex).append(sup).append(ZenvaDexInstances.msgIndexSep).append(supportedLocale).toString();
                  Log.debug(ZenvaDexInstances.logTag, logMessage);
               }
               if (myLocales[idx].equals(supportedLocale)) {
                  if (Log.debugEnabled) {
                     logMessage = new StringBuilder(ZenvaDexInstances.msgExactMatch).append(sup).append(ZenvaDexInstances.msgIndexSep).append(supportedLocale).toString();
                     Log.debug(ZenvaDexInstances.logTag, logMessage);
                  }
                  
                  // Returns at once, so later requested locales and later supported entries are
                  // never examined.
                  return supportedLocale;

               } else if (match == null) {
               	// if the language matches, remember this as a potential language match, but keep going in case 
            	  // we find an exact locale match
                  match = supportedLocale;
               }
            }
         }
      }
      
      if (Log.debugEnabled) {
         logMessage = new StringBuilder(ZenvaDexInstances.msgFinalLocale).append(match).toString();
         Log.debug(ZenvaDexInstances.logTag, logMessage);
      }
      // Null only when no requested locale shares a language with any supported, non-excluded
      // entry.
      return match;
   }    
   
	/**
	 * Each element is treated as a locale string and resolved with findSupportedLocale. Unresolved
	 * ones are dropped, and the languages of the rest are requested as a single split install. An
	 * empty set returns before any install manager is created.
	 */
	public void installLanguages(Set localeArray) {
	   if (localeArray.isEmpty()) {
	      return;
	   }
	   // Catches exceptions thrown while building or starting the request, for example a cast or
	   // tokenizer failure on a bad element, and logs them. Install failures reported later go to
	   // the failure listener instead.
	   try {
	      // Resolve each requested locale to a supported one and collect its language
	      List collect = (List) localeArray.stream()
	            .map(locale -> findSupportedLocale((String) locale))
	            .filter(loc -> Objects.nonNull(loc))
	            .map(loc -> ((UserLocale) loc).getLanguage())
	            .collect(Collectors.toList());
	      
	      // Only the language of each resolved locale is added, not its country. Two requests that
	      // resolve to the same language both contribute an entry.
	      SplitInstallRequest.Builder lBuilder = SplitInstallRequest.newBuilder();
	      collect.forEach((Consumer<String>) language -> lBuilder.addLanguage(Locale.forLanguageTag(language)));
	      // Readable list of the requested languages, used only in the success log message.
	      String languages = String.join(separator, collect);
	      // startInstall runs in the background. The listeners log the session id on success or
	      // the exception on failure, and this method returns without waiting for them.
	      SplitInstallManagerFactory.create(context).startInstall(lBuilder.build()).addOnSuccessListener(sessionId -> {
	         String lap = new StringBuilder(ZenvaDexInstances.msgInstallSuccess)
	               .append(languages)
	               .append(msgCountSep)
	               .append(sessionId).toString();
	         Log.debug(logTag, lap);
	      }).addOnFailureListener(failure -> {
	         Object arg2[] = new Object[]{failure};
	         Log.error(logTag, ZenvaDexInstances.msgInstallFailed, arg2);
	      });
	   }
	   catch (Throwable t) {
		      Object args[] = new Object[]{t};
		      Log.error(logTag, msgParseFailed, args);
	   }
	}

   // Excluded locales is a set of unsupported language codes
	public void setExcludedLocales(Set excluded) {
      // The new set replaces the old one and is also persisted, so the constructor can reload it
      // later.
      this.excludedLocales = excluded;
      PreferenceReader.saveExcludedLocales(this.context, excluded);
      // Rebuilt after the field is assigned, because createSupportedLocales filters against
      // excludedLocales.
      this.supportedLocales = createSupportedLocales();

      // storedLocale is static, so clearing it here affects every instance. The preference is
      // removed too, so resolveLocale cannot restore it on a later read.
      if(this.storedLocale != null && excluded.contains(this.storedLocale.getLanguage())) {
         // Clear the stored locale if its language is now excluded
         this.storedLocale = null;
         PreferenceReader.remove(this.context, ZenvaDexInstances.prefKeyLocale);
      }
      // Resolve the preferred locale again, once one was set
      if (this.localeTag != null) {
         // Resolves the last requested tag again against the filtered list, so currentLocale
         // cannot stay on a language that is now excluded. This does not run during construction,
         // because localeTag is still null then.
         setLocale(this.localeTag);
      }
      return;
   }
   
   // Updates the locale preferences.  This may change the resolved currentlocale.
   public void setLocale(String tag) {
   	String logMessage;
   	UserLocale locale;
   	
   	Object args[] = new Object[]{tag};
      Log.debug(logTag, msgSetLocale, args);

      // Null and whitespace-only tags become "", which findSupportedLocale turns into null, so
      // they resolve to defaultLocale.
      if (tag == null || "".equals(tag.trim())) {
         Log.info(logTag, msgBlankLocale);
         tag = "";
      }
      this.localeTag = tag;
      locale = findSupportedLocale(tag);
      if (locale == null) {
         logMessage = new StringBuilder(ZenvaDexInstances.msgEmptyLocale).append(tag).append(msgFallbackSep).append(this.defaultLocale).toString();
         Log.warn(logTag, logMessage);
         // For example, a tag whose language is absent from or excluded from the supported list
         // lands here and gets the English default.
         locale = this.defaultLocale; 
      }

      // Comparison is only for logging. currentLocale is reassigned below whether or not it
      // changed.
      if (currentLocale != null && currentLocale.equals(locale)) {
         if (Log.debugEnabled) {
            logMessage = new StringBuilder(ZenvaDexInstances.msgSameLocale).append(currentLocale.localeString).toString();
            Log.debug(logTag, logMessage);
         }
         
      } else if (Log.debugEnabled) {
         logMessage = new StringBuilder(ZenvaDexInstances.msgChangingLocale).append(currentLocale).append(msgChangeSep).append(locale).toString();
         Log.debug(logTag, logMessage);
      }
      currentLocale = locale;

      if (locale != null) {
         PreferenceReader.putString(this.context, ZenvaDexInstances.prefKeyLocale, locale.localeString);
         // The UI locale language is added to the logger context on every call, not only when the
         // locale changes.
         Logger.INSTANCE.addContext(new UiLocale(locale.getLanguage()));
      } else {
         // No locale resolved, remove the stored preference.
         PreferenceReader.remove(this.context, ZenvaDexInstances.prefKeyLocale);
      }	
	}	
	
   /**
    * Precedence is currentLocale, then the cached storedLocale, then the prefKeyLocale preference,
    * then the JVM default locale. A language and country pair in preferences then overrides
    * whichever was chosen. Nothing here assigns currentLocale.
    */
   public UserLocale resolveLocale() {
   	String language, country, logMessage;
   	Context ctx; 
   	UserLocale returnVal;
   	
      returnVal = currentLocale;
      ctx = context;
      
      if (returnVal != null) {
         Log.debug(logTag, msgCachedLocale);
      } else if (storedLocale != null) {
         Log.debug(logTag, msgUsingStoredLocale);
         returnVal = storedLocale;
      } else {
         Log.debug(logTag, msgNoStoredLocale);
         String code;
         // Reached only when both static caches are empty. A value found here is cached in
         // storedLocale, so later calls skip this preference read.
         code = PreferenceReader.getString(ctx, ZenvaDexInstances.prefKeyLocale, null);
         if (Log.debugEnabled) {
            logMessage = new StringBuilder(ZenvaDexInstances.msgStoredLocale)
           		 .append(code).toString();
            Log.debug(logTag, logMessage);
         }
         
         if (code != null) {
            Log.debug(logTag, msgDecodedStored);
            returnVal = new UserLocale(code);
            storedLocale = returnVal;
         } else {
            Log.debug(logTag, msgDefaultLocale);
            // The system locale is not cached, so it is rebuilt on each call that reaches this
            // branch.
            returnVal = getSystemLocale();
         }
      }
      
      // A stored language and country pair overrides the resolved locale
      language = PreferenceReader.getString(context, ZenvaDexInstances.prefKeyLanguage, null);
      country = PreferenceReader.getString(context, ZenvaDexInstances.prefKeyCountry, null);
      // Both values must be non-empty. With only a language stored, the override is skipped. The
      // override applies even when a cached locale was found, and it gets an empty display name.
      if (!StringUtils.isEmpty(country) && !StringUtils.isEmpty(language)) {
      	Object args[] = new Object[]{language, country};
         Log.debug(logTag, msgLocaleOverride, args);
         returnVal = new UserLocale(language, country, "");
      }
      return returnVal;
   }
   
   /**
    * Order matters here. excludedLocales gets the empty set before the first
    * createSupportedLocales call so the filter has a set to check. The persisted exclusions are
    * applied last, through setExcludedLocales, which rebuilds the list and may clear the stored
    * locale.
    */
   public ZenvaDexInstances(Context context) {
   	Object args[];
   	Set excluded;
   	String storedLocale;
   	
      excludedLocales = Collections.emptySet();
      supportedLocales = createSupportedLocales();
      this.context = context;
      // The device locale is only logged here. The language below comes from the JVM default
      // locale instead.
      String deviceLocale = UserLocale.getDeviceLocale(context);
      args = new Object[]{deviceLocale};
      Log.debug(logTag, msgCurrentLocale, args);

      // Initialise log context, falling back to English if the language cannot be retrieved.
      language = getSystemLocale().getLanguage();
      if (language == null) {
         language = Locale.ENGLISH.getLanguage();
      }
      Logger.INSTANCE.addContext(new DeviceLocale(language));

      // Load the stored locale.
      storedLocale = PreferenceReader.getString(context, ZenvaDexInstances.prefKeyLocale, null);
      if (storedLocale != null) {
         this.storedLocale = new UserLocale(storedLocale);
      }

      excluded = PreferenceReader.loadExcludedLocales(context);   // Note: may be null
      if (excluded != null) {
         // Also saves the same set back to preferences. localeTag is still null at this point, so
         // no setLocale runs from here.
         setExcludedLocales(excluded);
      }
   }
   
	/**
	 * With flag true, the method first runs itself with false and then runs its own body, so the
	 * strings are decoded twice. The static initializer passes false.
	 */
	public static void initStrings(boolean flag) {
		if (flag) {
			initStrings(false);
		}
		
		languageCodeA = StringDecoder3.decode("");
		localeNameAs = StringDecoder3.decode("");
		localeNameAu = StringDecoder3.decode("");
		languageCodeG = StringDecoder3.decode("");
		msgEmptyLocale = StringDecoder3.decode("");
		msgCurrentLocale = StringDecoder3.decode("");
		localeNameAf = StringDecoder3.decode("");
		languageCodeI = StringDecoder3.decode("");
		countryCodeB = StringDecoder3.decode("");
		languageCodeT = StringDecoder3.decode("");
		localeNameV = StringDecoder3.decode("");
		languageCodeQ = StringDecoder3.decode("");
		msgCheckingLocale = StringDecoder3.decode("");
		msgCachedLocale = StringDecoder3.decode("");
		languageCodeL = StringDecoder3.decode("");
		languageCodeK = StringDecoder3.decode("");
		languageCodeS = StringDecoder3.decode("");
		languageCodeP = StringDecoder3.decode("");
		countryCodeJ = StringDecoder3.decode("");
		localeNameAt = StringDecoder3.decode("");
		msgBlankLocale = StringDecoder3.decode("");
		prefKeyLanguage = StringDecoder3.decode("");
		localeNameAc = StringDecoder3.decode("");
		localeNameAg = StringDecoder3.decode("");
		localeNameK = StringDecoder3.decode("");
		msgSameLocale = StringDecoder3.decode("");
		localeNameA = StringDecoder3.decode("");
		localeNameX = StringDecoder3.decode("");
		localeNameF = StringDecoder3.decode("");
		languageCodeN = StringDecoder3.decode("");
		countryCodeA = StringDecoder3.decode("");
		localeNameH = StringDecoder3.decode("");
		localeNameAo = StringDecoder3.decode("");
		localeNameO = StringDecoder3.decode("");
		localeNameT = StringDecoder3.decode("");
		logTag = StringDecoder3.decode("");
		localeNameD = StringDecoder3.decode("");
		localeNameS = StringDecoder3.decode("");
		localeNameAi = StringDecoder3.decode("");
		countryCodeG = StringDecoder3.decode("");
		localeNameAj = StringDecoder3.decode("");
		msgUsingStoredLocale = StringDecoder3.decode("");
		msgStoredLocale = StringDecoder3.decode("");
		languageCodeC = StringDecoder3.decode("");
		localeNameW = StringDecoder3.decode("");
		msgNoLocales = StringDecoder3.decode("");
		msgIndexSep = StringDecoder3.decode("");
		countryCodeD = StringDecoder3.decode("");
		localeNameI = StringDecoder3.decode("");
		localeNameU = StringDecoder3.decode("");
		msgChangingLocale = StringDecoder3.decode("");
		countryCodeL = StringDecoder3.decode("");
		languageCodeH = StringDecoder3.decode("");
		msgDecodedStored = StringDecoder3.decode("");
		languageCodeM = StringDecoder3.decode("");
		languageCodeX = StringDecoder3.decode("");
		localeNameAd = StringDecoder3.decode("");
		localeNameAr = StringDecoder3.decode("");
		localeNameAm = StringDecoder3.decode("");
		localeNameAh = StringDecoder3.decode("");
		msgLocaleIndex = StringDecoder3.decode("");
		localeNameAa = StringDecoder3.decode("");
		countryCodeE = StringDecoder3.decode("");
		languageCodeV = StringDecoder3.decode("");
		countryCodeF = StringDecoder3.decode("");
		msgParseFailed = StringDecoder3.decode("");
		localeNameAk = StringDecoder3.decode("");
		localeNameAb = StringDecoder3.decode("");
		localeNameE = StringDecoder3.decode("");
		countryCodeI = StringDecoder3.decode("");
		localeNameM = StringDecoder3.decode("");
		languageCodeY = StringDecoder3.decode("");
		msgSetLocale = StringDecoder3.decode("");
		prefKeyCountry = StringDecoder3.decode("");
		localeNameJ = StringDecoder3.decode("");
		separator = StringDecoder3.decode("");
		languageCodeB = StringDecoder3.decode("");
		languageCodeW = StringDecoder3.decode("");
		languageCodeU = StringDecoder3.decode("");
		localeNameB = StringDecoder3.decode("");
		msgDefaultLocale = StringDecoder3.decode("");
		languageCodeR = StringDecoder3.decode("");
		languageCodeJ = StringDecoder3.decode("");
		localeNameL = StringDecoder3.decode("");
		localeNameR = StringDecoder3.decode("");
		localeNameP = StringDecoder3.decode("");
		msgNoStoredLocale = StringDecoder3.decode("");
		languageCodeF = StringDecoder3.decode("");
		countryCodeK = StringDecoder3.decode("");
		localeNameQ = StringDecoder3.decode("");
		msgInstallSuccess = StringDecoder3.decode("");
		localeNameC = StringDecoder3.decode("");
		countryCodeH = StringDecoder3.decode("");
		localeNameAe = StringDecoder3.decode("");
		msgChangeSep = StringDecoder3.decode("");
		countryCodeC = StringDecoder3.decode("");
		countryCodeM = StringDecoder3.decode("");
		localeNameZ = StringDecoder3.decode("");
		msgTokenIndex = StringDecoder3.decode("");
		languageCodeE = StringDecoder3.decode("");
		msgExactMatch = StringDecoder3.decode("");
		localeNameAl = StringDecoder3.decode("");
		prefKeyLocale = StringDecoder3.decode("");
		msgFallbackSep = StringDecoder3.decode("");
		msgCountSep = StringDecoder3.decode("");
		msgFinalLocale = StringDecoder3.decode("");
		msgInstallFailed = StringDecoder3.decode("");
		msgMatchIndex = StringDecoder3.decode("");
		msgLocaleOverride = StringDecoder3.decode("");
		localeNameN = StringDecoder3.decode("");
		languageCodeD = StringDecoder3.decode("");
		localeNameAp = StringDecoder3.decode("");
	
	}

   /**
    * Builds a UserLocale from the JVM default Locale, with the language's display name as its
    * name. The country is the empty string when the default locale has none.
    */
   public static UserLocale getSystemLocale() {
      Locale locale = Locale.getDefault();
      return new UserLocale(locale.getLanguage(), locale.getCountry(), locale.getDisplayLanguage());
   }
}
