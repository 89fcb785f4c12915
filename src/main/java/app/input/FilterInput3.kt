/*
 * Holds twenty-four Apollo Optional filter fields, each defaulting to Optional.Absent so that an
 * unset field stays distinct from one given explicitly as null. The hand-written hashCode, equals
 * and toString give value semantics, and each walks the fields in the same constructor order.
 * Adding, removing or reordering a field means changing all three together, or equal objects could
 * hash differently.
 */
package app.input

import com.apollographql.apollo3.api.Optional

/**
 * Fields are read-only, so an instance's hash does not change after construction, provided the
 * wrapped values themselves do not change.
 */
class FilterInput3(
	val labels: Optional<Any?> = Optional.Absent,
	val option02: Optional<Any?> = Optional.Absent,
	val option03: Optional<Any?> = Optional.Absent,
	val option04: Optional<Any?> = Optional.Absent,
	val option05: Optional<Any?> = Optional.Absent,
	val option06: Optional<Any?> = Optional.Absent,
	val option07: Optional<Any?> = Optional.Absent,
	val option08: Optional<Any?> = Optional.Absent,
	val option09: Optional<Any?> = Optional.Absent,
	val option10: Optional<Any?> = Optional.Absent,
	val option11: Optional<Any?> = Optional.Absent,
	val option12: Optional<Any?> = Optional.Absent,
	val option13: Optional<Any?> = Optional.Absent,
	val option14: Optional<Any?> = Optional.Absent,
	val option15: Optional<Any?> = Optional.Absent,
	val option16: Optional<Any?> = Optional.Absent,
	val option17: Optional<Any?> = Optional.Absent,
	val option18: Optional<Any?> = Optional.Absent,
	val option19: Optional<Any?> = Optional.Absent,
	val option20: Optional<Any?> = Optional.Absent,
	val option21: Optional<Any?> = Optional.Absent,
	val option22: Optional<Any?> = Optional.Absent,
	val option23: Optional<Any?> = Optional.Absent,
	val option24: Optional<Any?> = Optional.Absent
) {
	override fun hashCode(): Int {
		// Folds field hashes left to right as result = 31 * result + next; for example, field
		// hashes 1 and 2 give 31 * 1 + 2 = 33 after the second step, while swapping them gives 31
		// * 2 + 1 = 63, so field order matters.
		var result = labels.hashCode()
		result = 31 * result + option02.hashCode()
		result = 31 * result + option03.hashCode()
		result = 31 * result + option04.hashCode()
		result = 31 * result + option05.hashCode()
		result = 31 * result + option06.hashCode()
		result = 31 * result + option07.hashCode()
		result = 31 * result + option08.hashCode()
		result = 31 * result + option09.hashCode()
		result = 31 * result + option10.hashCode()
		result = 31 * result + option11.hashCode()
		result = 31 * result + option12.hashCode()
		result = 31 * result + option13.hashCode()
		result = 31 * result + option14.hashCode()
		result = 31 * result + option15.hashCode()
		result = 31 * result + option16.hashCode()
		result = 31 * result + option17.hashCode()
		result = 31 * result + option18.hashCode()
		result = 31 * result + option19.hashCode()
		result = 31 * result + option20.hashCode()
		result = 31 * result + option21.hashCode()
		result = 31 * result + option22.hashCode()
		result = 31 * result + option23.hashCode()
		result = 31 * result + option24.hashCode()
		// Int arithmetic wraps on overflow, so large or negative results are normal and carry no
		// error.
		return result
	}

	override fun equals(other: Any?): Boolean {
		// The identity check returns early, so comparing an object with itself skips all 24 field
		// comparisons.
		if (this === other) return true
		// FilterInput3 is final, so this check admits only FilterInput3 instances and keeps equals
		// symmetric.
		if (other !is FilterInput3) return false
		// Each Optional compares by its own equals, so Absent differs from Present(null), and the
		// first mismatching field returns false.
		if (labels != other.labels) return false
		if (option02 != other.option02) return false
		if (option03 != other.option03) return false
		if (option04 != other.option04) return false
		if (option05 != other.option05) return false
		if (option06 != other.option06) return false
		if (option07 != other.option07) return false
		if (option08 != other.option08) return false
		if (option09 != other.option09) return false
		if (option10 != other.option10) return false
		if (option11 != other.option11) return false
		if (option12 != other.option12) return false
		if (option13 != other.option13) return false
		if (option14 != other.option14) return false
		if (option15 != other.option15) return false
		if (option16 != other.option16) return false
		if (option17 != other.option17) return false
		if (option18 != other.option18) return false
		if (option19 != other.option19) return false
		if (option20 != other.option20) return false
		if (option21 != other.option21) return false
		if (option22 != other.option22) return false
		if (option23 != other.option23) return false
		if (option24 != other.option24) return false
		return true
	}

	/**
	 * Interleaves each field value with a label string from StringDecoder.decode, in field order,
	 * then closes with ')'.
	 */
	override fun toString(): String =
		"${StringDecoder.decode("")}$labels${StringDecoder.decode("")}$option02${StringDecoder.decode("")}$option03${StringDecoder.decode("")}$option04${StringDecoder.decode("")}$option05${StringDecoder.decode("")}$option06${StringDecoder.decode("")}$option07${StringDecoder.decode("")}$option08${StringDecoder.decode("")}$option09${StringDecoder.decode("")}$option10${StringDecoder.decode("")}$option11${StringDecoder.decode("")}$option12${StringDecoder.decode("")}$option13${StringDecoder.decode("")}$option14${StringDecoder.decode("")}$option15${StringDecoder.decode("")}$option16${StringDecoder.decode("")}$option17${StringDecoder.decode("")}$option18${StringDecoder.decode("")}$option19${StringDecoder.decode("")}$option20${StringDecoder.decode("")}$option21${StringDecoder.decode("")}$option22${StringDecoder.decode("")}$option23${StringDecoder.decode("")}$option24)"
}
