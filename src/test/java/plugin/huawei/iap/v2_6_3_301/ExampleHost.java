/*
 * The static run is also the harness that LuaLoaderTest builds on. The order of steps inside it
 * matters: the activity must exist before Lua calls init, and dispatched events run only when the
 * main looper is drained after the chunk returns.
 */
package plugin.huawei.iap.v2_6_3_301;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Does Corona's part under Robolectric: builds the Corona activity, makes the Lua state, lets
 * require find a plugin's LuaLoader, runs a Lua file and then the tasks sent to the runtime.
 * It runs the file that the property lua.file names, example/main.lua by default, and asserts
 * nothing: it is the README's start command, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() throws Exception {
        String file = System.getProperty("lua.file", "example/main.lua");
        try (InputStream lua = new FileInputStream(file)) {
            run(lua, file);
        }
    }

    /** Runs the Lua chunk as Corona would and returns its Lua state. */
    static LuaState run(InputStream lua, String name) {
        // setup drives onCreate, which is where CoronaActivity makes itself the activity that
        // CoronaEnvironment gives.
        Robolectric.buildActivity(CoronaActivity.class).setup();
        LuaState L = new LuaState();
        L.getGlobal("package");
        L.getField(-1, "searchers");
        L.pushJavaFunction(ExampleHost::findLuaLoader);
        // Appended at length+1, after the built-in searchers, so those are tried first.
        L.rawSet(-2, L.length(-2) + 1);
        L.pop(2);
        L.load(lua, "@" + name);
        L.call(0, 0);
        // Runs the tasks that callbacks posted, including ones posted while others run; the
        // late-pay test depends on this, since its order query is started from inside a callback.
        shadowOf(Looper.getMainLooper()).idle();
        return L;
    }

    /** A require searcher: the LuaLoader class in the package named as the module. */
    private static int findLuaLoader(LuaState L) {
        try {
            // For example, the module "plugin.huawei.iap.v2_6_3_301" loads class
            // plugin.huawei.iap.v2_6_3_301.LuaLoader through its no-argument constructor.
            L.pushJavaFunction((JavaFunction) Class.forName(L.toString(1) + ".LuaLoader")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException ex) {
            // A searcher that finds nothing returns a string, which require adds to its error
            // message.
            L.pushString("\n\tno class '" + L.toString(1) + ".LuaLoader'");
        }
        return 1;
    }
}
