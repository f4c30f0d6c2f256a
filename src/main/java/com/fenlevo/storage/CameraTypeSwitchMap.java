/*
 * Holds three parallel int tables, each indexed by a CameraType ordinal, that give PHOTO the value
 * 1 and VIDEO the value 2. Every other constant's slot keeps the array default 0, so a switch over
 * these values sends any other type to its default branch.
 */
package com.fenlevo.storage;

/**
 * Ordinal lookup tables for switches over {@link CameraType}.
 */
public final class CameraTypeSwitchMap {
    public static final int[] $SwitchMap$com$fenlevo$storage$CameraType = new int[CameraType.values().length];
    public static final int[] $SwitchMap$com$fenlevo$storage$CameraType$;
    public static final int[] $SwitchMap$com$fenlevo$storage$CameraType$$;

    static {
        $SwitchMap$com$fenlevo$storage$CameraType[CameraType.PHOTO.ordinal()] = 1;
        $SwitchMap$com$fenlevo$storage$CameraType[CameraType.VIDEO.ordinal()] = 2;
        // The second and third tables are filled the same way as the first, so all three give
        // identical values for each type.
        $SwitchMap$com$fenlevo$storage$CameraType$ = new int[CameraType.values().length];
        $SwitchMap$com$fenlevo$storage$CameraType$[CameraType.PHOTO.ordinal()] = 1;
        $SwitchMap$com$fenlevo$storage$CameraType$[CameraType.VIDEO.ordinal()] = 2;
        $SwitchMap$com$fenlevo$storage$CameraType$$ = new int[CameraType.values().length];
        $SwitchMap$com$fenlevo$storage$CameraType$$[CameraType.PHOTO.ordinal()] = 1;
        $SwitchMap$com$fenlevo$storage$CameraType$$[CameraType.VIDEO.ordinal()] = 2;
    }
}
