// Stand-in for XRefreshView (obfuscated com.andview.refreshview.a_2): the texts, colour, arrow image and link that a pull header shows while a second floor is on offer.
package com.andview.refreshview;

public class a_2 {
    /** Text while pulling with the second floor on offer. */
    public String a;
    /** Text once the pull reaches the second floor. */
    public String b;
    /** Text colour, "#rrggbb". */
    public String c;
    /** Arrow image (a gif) url. */
    public String d;
    /** Background image url. */
    public String e;
}
