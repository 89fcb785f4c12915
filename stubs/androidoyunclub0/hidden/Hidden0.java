/*
 * Each hook ignores the class it is handed and returns at once, so an initialiser that calls one
 * goes on normally while that class's native methods stay unbound.
 */
package androidoyunclub0.hidden;

/**
 * Stand-in for the class initialisers of the engine's native-method binder. The engine's native
 * library does not exist here, so each hook, named by the class number and size it serves, binds
 * nothing.
 */
public final class Hidden0 {
    private Hidden0() {
    }

    public static void special_clinit_51_20(Class<?> type) {
    }

    public static void special_clinit_53_20(Class<?> type) {
    }

    public static void special_clinit_54_20(Class<?> type) {
    }

    public static void special_clinit_55_20(Class<?> type) {
    }

    public static void special_clinit_56_40(Class<?> type) {
    }

    public static void special_clinit_57_20(Class<?> type) {
    }

    public static void special_clinit_58_40(Class<?> type) {
    }

    public static void special_clinit_59_20(Class<?> type) {
    }

    public static void special_clinit_60_370(Class<?> type) {
    }

    public static void special_clinit_109_250(Class<?> type) {
    }

    public static void special_clinit_110_20(Class<?> type) {
    }

    public static void special_clinit_111_130(Class<?> type) {
    }

    public static void special_clinit_112_30(Class<?> type) {
    }

    public static void special_clinit_114_30(Class<?> type) {
    }

    public static void special_clinit_117_70(Class<?> type) {
    }

    public static void special_clinit_118_20(Class<?> type) {
    }

    public static void special_clinit_120_20(Class<?> type) {
    }

    public static void special_clinit_121_30(Class<?> type) {
    }

    public static void special_clinit_122_20(Class<?> type) {
    }

    public static void special_clinit_123_20(Class<?> type) {
    }

    public static void special_clinit_124_20(Class<?> type) {
    }

    public static void special_clinit_125_20(Class<?> type) {
    }

    public static void special_clinit_126_20(Class<?> type) {
    }

    public static void special_clinit_127_30(Class<?> type) {
    }

    public static void special_clinit_128_20(Class<?> type) {
    }

    public static void special_clinit_129_20(Class<?> type) {
    }

    public static void special_clinit_130_170(Class<?> type) {
    }

    public static void special_clinit_131_20(Class<?> type) {
    }

    public static void special_clinit_132_180(Class<?> type) {
    }

    public static void special_clinit_133_30(Class<?> type) {
    }

    public static void special_clinit_134_30(Class<?> type) {
    }

    public static void special_clinit_135_50(Class<?> type) {
    }

    public static void special_clinit_136_30(Class<?> type) {
    }

    public static void special_clinit_137_50(Class<?> type) {
    }

    public static void special_clinit_138_20(Class<?> type) {
    }

    public static void special_clinit_139_20(Class<?> type) {
    }

    public static void special_clinit_141_150(Class<?> type) {
    }

    public static void special_clinit_143_80(Class<?> type) {
    }

    public static void special_clinit_144_10(Class<?> type) {
    }

    public static void special_clinit_145_20(Class<?> type) {
    }

    public static void special_clinit_146_90(Class<?> type) {
    }
}
