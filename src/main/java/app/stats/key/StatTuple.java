/*
 * Immutable value type holding six ints, with equality, hashing and a text form built from those
 * fields. equals and hashCode both use all six fields, so equal tuples hash alike. toString
 * interleaves the fields with label strings that PlatformHolder.decodeString decodes once in the
 * static initializer.
 */
package app.stats.key;

import app.hash.HashMixer;
import app.hash.StringUtil2;

public final class StatTuple {
    static String separatorBeforeB;
    static String openLabel;
    static String separatorBeforeC;

    static {
        initLabels(false);
    }
    static String separatorBeforeE;
    static String separatorBeforeD;
    static String separatorBeforeF;
    public final int fifth;
    public final int first;
    public final int fourth;
    public final int second;
    public final int sixth;
    public final int third;

    @Override
    public final int hashCode() {
        // Integer.hashCode(int) returns the value itself, so first = 2 starts result at 62.
        int result = Integer.hashCode(this.first) * 31;
        // second through fifth are each folded in by HashMixer.mixHash with multiplier 31, and
        // sixth is added last without mixing.
        result = HashMixer.mixHash(this.second, result, 31);
        result = HashMixer.mixHash(this.third, result, 31);
        result = HashMixer.mixHash(this.fourth, result, 31);
        result = HashMixer.mixHash(this.fifth, result, 31);
        return Integer.hashCode(this.sixth) + result;
    }

    @Override
    public final String toString() {
        // The layout is openLabel, first, then each separator followed by the next field through
        // fifth, then separatorBeforeF. sixth and ')' are passed to StringUtil2.appendIntChar to
        // finish the string.
        return StringUtil2.appendIntChar(new StringBuilder(openLabel).append(this.first).append(separatorBeforeB).append(this.second).append(separatorBeforeC).append(this.third)
                .append(separatorBeforeD).append(this.fourth).append(separatorBeforeE).append(this.fifth).append(separatorBeforeF), this.sixth, ')');
    }

    public StatTuple(int first, int second, int third, int fourth, int fifth, int sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * With k true, this reruns itself with false and then reassigns, so all six labels are set
     * either way.
     */
    public static void initLabels(boolean k) {
        if (k) {
            initLabels(false);
        }
        separatorBeforeF = PlatformHolder.decodeString("");
        openLabel = PlatformHolder.decodeString("");
        separatorBeforeC = PlatformHolder.decodeString("");
        separatorBeforeB = PlatformHolder.decodeString("");
        separatorBeforeD = PlatformHolder.decodeString("");
        separatorBeforeE = PlatformHolder.decodeString("");
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getSecond() {
        return this.second;
    }

    public final int getThird() {
        return this.third;
    }

    public final int getFourth() {
        return this.fourth;
    }

    public final int getFifth() {
        return this.fifth;
    }

    @Override
    public final boolean equals(Object other) {
        // A same-reference call returns true at once, and null or any non-StatTuple fails the
        // instanceof check and returns false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatTuple)) {
            return false;
        }
        StatTuple statTuple = (StatTuple) other;
        // The fields are compared in order, stopping at the first mismatch.
        if (this.first != statTuple.first) {
            return false;
        }
        if (this.second != statTuple.second) {
            return false;
        }
        if (this.third != statTuple.third) {
            return false;
        }
        if (this.fourth != statTuple.fourth) {
            return false;
        }
        if (this.fifth != statTuple.fifth) {
            return false;
        }
        if (this.sixth != statTuple.sixth) {
            return false;
        }
        return true;
    }

    public final int getSixth() {
        return this.sixth;
    }
}
