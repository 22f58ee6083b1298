package com.naef.jnlua;

/**
 * Stand-in for JNLua's NamedJavaFunction: a JavaFunction with the name that
 * {@link LuaState#register} gives it in a module.
 */
public interface NamedJavaFunction extends JavaFunction {
    String getName();
}
