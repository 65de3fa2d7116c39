// Stand-in for BadgeView (q.rorbin.badgeview): the badge under its obfuscated name.
package q.rorbin.badgeview;

public interface a_2 extends Badge {
}
