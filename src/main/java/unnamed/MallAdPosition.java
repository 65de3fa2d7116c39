/*
 * Two ad slot positions in the mall, declared as banner and metro.
 */
package unnamed;

public enum MallAdPosition {
    banner, metro;
};
