/*
 * Holds the C2D_MESSAGE permission name for this package as a string constant.
 */
package jp.torletor.mydogmystyle;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.torletor.mydogmystyle.permission.C2D_MESSAGE";
    }
}
