package unnamed;

/**
 * The Sina Weibo client the web OAuth login screen keeps between its steps (a static field set
 * and read through OAuthForLoginActivity). Nothing calls a member of it.
 */
public class SinaClient {
}
