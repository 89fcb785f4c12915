/*
 * Maps the codes 1 to 5 to two parallel sets of labels filled at class load through
 * UserAgentStatusCallback.decode. getLabel and getStrictLabel reject any other code.
 * getLabelOrDefault returns a fallback label for it instead.
 */
package com.netflix.mediaclient.service.user;

public abstract class UserLabelLookup {

   public static final String getLabel(final int p1) {
      // Delegates entirely, so it carries the same exception rule as getStrictLabel.
      return getStrictLabel(p1);
   }

   public static String getStrictLabel(final int p1) {
      switch (p1) {
      case 1:
         return label1;

      case 2:
         return label2;

      case 3:
         return label3;

      case 4:
         return label4;

      case 5:
         return label5;

      default:
         // Any code outside 1..5, such as 0 or 6, throws NullPointerException rather than
         // returning a value.
         throw new NullPointerException();
      }
   }

	/**
	 * Unlike getStrictLabel, this never throws: 0 or 6 returns defaultLabel, and 1..5 return the
	 * alternate labels, not label1..label5.
	 */
	public static String getLabelOrDefault(final int p1) {
		final String result;
		switch (p1) {
		case 1:
			result = altLabel1;
			break;
		case 2:
			result = altLabel2;
			break;
		case 3:
			result = altLabel3;
			break;
		case 4:
			result = altLabel4;
			break;
		case 5:
			result = altLabel5;
			break;
		default:
			result = defaultLabel;
	}

		return result;
	}
	static {
		initLabels(false);
	}

	public static void initLabels(final boolean p1) {
		// With true, the nested call fills every label first, then the same values are assigned
		// again.
		if (p1) initLabels(false);
		label1 = UserAgentStatusCallback.decode("");
		label2 = UserAgentStatusCallback.decode("");
		label3 = UserAgentStatusCallback.decode("");
		label4 = UserAgentStatusCallback.decode("");
		label5 = UserAgentStatusCallback.decode("");

		altLabel1 = UserAgentStatusCallback.decode("");
		altLabel2 = UserAgentStatusCallback.decode("");
		altLabel3 = UserAgentStatusCallback.decode("");
		altLabel4 = UserAgentStatusCallback.decode("");
		altLabel5 = UserAgentStatusCallback.decode("");

		defaultLabel = UserAgentStatusCallback.decode("");

	}

	static String label1;

	static String label2;

	static String label3;

	static String label4;

	static String label5;

	static String altLabel1;

	static String altLabel2;

	static String altLabel3;

	static String altLabel4;

	static String altLabel5;

	static String defaultLabel;

}
