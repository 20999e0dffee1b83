package cj.mobile;

/** The style ids each ad group may use: 6 native (NativeStyleCodes), 7 video (VideoStyleCodes). */
public final class StyleGroups {

    private StyleGroups() {}

    public static int[] getGroup(int group) {
        switch (group) {
            case 6:
                return new int[]{1, 2, 3, 4};
            case 7:
                return new int[]{1, 2};
            default:
                return new int[0];
        }
    }
}
