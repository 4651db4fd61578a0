// Stand-in for the JShare sharing SDK (it can't be had here): a platform by name, with the package of its client app
// and what is kept about its user.
package cn.jiguang.share.android.api;

public class AbsPlatform extends Platform {
    private final String name;
    final String clientPackage;
    private final PlatformDb db = new PlatformDb();

    public AbsPlatform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    @Override
    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }
}
