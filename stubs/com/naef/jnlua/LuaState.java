package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;
import org.luaj.vm2.lib.jse.LuajavaLib;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Stand-in for JNLua's LuaState, the Lua state that Corona hands its plugins. It hands the Lua
 * work to LuaJ: the stack holds LuaJ values, tables are LuaJ tables and functions are real Lua
 * functions. Each call of a Java function gets a stack of its own holding its arguments, as in
 * Lua's C API. Only the members that the plugin, the Corona stand-in and the host call are here.
 */
public class LuaState {
    /** Pseudo-index of the registry, where references are kept. */
    public static final int REGISTRYINDEX = -10000;

    private final Globals fGlobals = JsePlatform.standardGlobals();
    private final LuaTable fRegistry = new LuaTable();
    private int fNextRef = 1;
    private ArrayList<LuaValue> fStack = new ArrayList<>();

    /** LuaJ's luajava, finding classes where LuaState was loaded. LuaJ makes its own copies. */
    public static class LocalLuajavaLib extends LuajavaLib {
        @Override
        protected Class classForName(String name) throws ClassNotFoundException {
            return Class.forName(name, true, LuaState.class.getClassLoader());
        }
    }

    public LuaState() {
        fGlobals.load(new LocalLuajavaLib());
    }

    private LuaValue value(int index) {
        if (index == REGISTRYINDEX) {
            return fRegistry;
        }
        int position = (index > 0) ? index - 1 : fStack.size() + index;
        return (position >= 0 && position < fStack.size()) ? fStack.get(position) : LuaValue.NONE;
    }

    private LuaValue popValue() {
        return fStack.remove(fStack.size() - 1);
    }

    public void pushBoolean(boolean b) {
        fStack.add(LuaValue.valueOf(b));
    }

    public void pushNumber(double n) {
        fStack.add(LuaValue.valueOf(n));
    }

    public void pushString(String s) {
        fStack.add((s == null) ? LuaValue.NIL : LuaValue.valueOf(s));
    }

    public void pushValue(int index) {
        fStack.add(value(index));
    }

    public void newTable() {
        fStack.add(new LuaTable());
    }

    /** Pushes a Lua function that runs the given Java function on a stack of its own. */
    public void pushJavaFunction(final JavaFunction function) {
        fStack.add(new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                ArrayList<LuaValue> callerStack = fStack;
                fStack = new ArrayList<>();
                for (int i = 1; i <= args.narg(); i++) {
                    fStack.add(args.arg(i));
                }
                try {
                    int count = function.invoke(LuaState.this);
                    return LuaValue.varargsOf(fStack.subList(fStack.size() - count, fStack.size())
                            .toArray(new LuaValue[0]));
                } finally {
                    fStack = callerStack;
                }
            }
        });
    }

    public void getGlobal(String name) {
        fStack.add(fGlobals.get(name));
    }

    public void getField(int index, String key) {
        fStack.add(value(index).get(key));
    }

    /** Pops a value and sets it as the field of the table at the index. */
    public void setField(int index, String key) {
        LuaValue table = value(index);
        table.set(key, popValue());
    }

    public void rawGet(int index, int key) {
        fStack.add(value(index).rawget(key));
    }

    /** Pops a value and sets it at the key of the table at the index. */
    public void rawSet(int index, int key) {
        LuaValue table = value(index);
        table.rawset(key, popValue());
    }

    public int length(int index) {
        return value(index).rawlen();
    }

    public boolean isFunction(int index) {
        return value(index).isfunction();
    }

    /** The string or number at the index as a string, else null. */
    public String toString(int index) {
        LuaValue v = value(index);
        // A number is only read here as a string. JNLua's toString goes through lua_tolstring,
        // which also turns that stack slot into the string.
        return v.isstring() ? v.tojstring() : null;
    }

    public void pop(int count) {
        fStack.subList(fStack.size() - count, fStack.size()).clear();
    }

    /** Moves the top value to the index, shifting the values above it up. */
    public void insert(int index) {
        LuaValue top = popValue();
        fStack.add((index > 0) ? index - 1 : fStack.size() + index + 1, top);
    }

    /** Pops a value, keeps it in the table at the index and returns its reference there. */
    public int ref(int index) {
        LuaValue table = value(index);
        // Every popped value gets a new number, even nil, and numbers cleared by unref are never
        // handed out again. JNLua's ref follows Lua's luaL_ref instead: a nil value gives
        // LUA_REFNIL and is not stored, and freed references are reused.
        int ref = fNextRef++;
        table.rawset(ref, popValue());
        return ref;
    }

    public void unref(int index, int ref) {
        value(index).rawset(ref, LuaValue.NIL);
    }

    /** Makes a module table of the functions, stores it in package.loaded and pushes it. */
    public void register(String moduleName, NamedJavaFunction[] functions) {
        LuaTable module = new LuaTable();
        for (NamedJavaFunction function : functions) {
            pushJavaFunction(function);
            module.set(function.getName(), popValue());
        }
        fGlobals.get("package").get("loaded").set(moduleName, module);
        fStack.add(module);
    }

    /** Compiles a Lua chunk and pushes it as a function. */
    public void load(InputStream inputStream, String chunkname) {
        fStack.add(fGlobals.load(inputStream, chunkname, "t", fGlobals));
    }

    /** Pops a function and its arguments, calls it and pushes the given number of results. */
    public void call(int argCount, int returnCount) {
        // A negative returnCount pushes no results here. In JNLua, MULTRET (-1) pushes every
        // result the function returned.
        int base = fStack.size() - argCount - 1;
        LuaValue function = fStack.get(base);
        LuaValue[] args = fStack.subList(base + 1, fStack.size()).toArray(new LuaValue[0]);
        fStack.subList(base, fStack.size()).clear();
        Varargs results = function.invoke(args);
        for (int i = 1; i <= returnCount; i++) {
            fStack.add(results.arg(i));
        }
    }
}
