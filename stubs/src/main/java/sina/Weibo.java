// Stand-in for the old Sina Weibo OAuth 1 library (package sina): the app keeps a Weibo as a field only.
package sina;

public class Weibo {
}
