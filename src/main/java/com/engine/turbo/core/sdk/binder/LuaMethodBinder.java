/*
 * Binds an entry, a context and an optional extension class at construction, then forwards each
 * call of a to the subclass's invoke along with the bound entry and context. Before forwarding,
 * when the global switch d.f() is on, a first replaces the stored context with the value f.a
 * builds from extensionClass. Two private helpers are also kept here. One walks a class and its
 * superclasses, gathering their public declared methods. The other packs a table into a
 * four-element value.
 */
package com.engine.turbo.core.sdk.binder;

import com.engine.turbo.core.d.c.o;
import com.engine.turbo.core.d.c.r;
import com.engine.turbo.core.d.c.z;
import com.engine.turbo.core.d.f.f;
import com.engine.turbo.core.d.f.p;
import com.engine.turbo.core.sdk.annotation.LuaExport;
import com.engine.turbo.core.sdk.func.TableAccessFunction;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Function that forwards its call to {@link #invoke} with the bound entry and context
 */
public abstract class LuaMethodBinder extends p {

    /**
     * The entry, context and extension class are public and mutable, so code outside the class can
     * swap them between calls.
     */
    public com.engine.turbo.core.d.c.b entry;
    public r context;
    public Class<? extends f> extensionClass;

    /**
     * constructor
     *
     * @param obj
     */
    public LuaMethodBinder(com.engine.turbo.core.d.c.b entry, r obj) {
        // This two-argument form leaves extensionClass null, so a hands null to f.a whenever the
        // switch is on.
        this(entry, obj, null);

    }

    /**
     * constructor
     *
     * @param obj
     * @param extensionClass
     */
    public LuaMethodBinder(com.engine.turbo.core.d.c.b entry, r obj, Class<? extends f> extensionClass) {
        this.entry = entry;
        this.context = obj;
        this.extensionClass = extensionClass;
    }

    /**
     * handle the call with the bound entry and context
     */
    public abstract r invoke(com.engine.turbo.core.d.c.b entry, r context, z params);


    /**
     * invoke
     */
    @Override
    public z a(z params) {
        //开关打开时由扩展类重新生成上下文
        if (com.engine.turbo.core.core.taobao.luaview.global.d.f()) {
            // The field is overwritten rather than a local being used, so the rebuilt context
            // stays in place for later calls, even after the switch turns off.
            context = com.engine.turbo.core.core.taobao.luaview.global.f.a(extensionClass);
        }
        return invoke(entry, context, params);
    }

    private r wrapArgs(o params) {
        // The same table is passed twice, once directly and once wrapped in a TableAccessFunction,
        // between r.w and r.x_2.
        return r.c(new r[]{r.w, params, r.x_2, new TableAccessFunction(params)});
    }

    /**
     * find annotated function
     *
     * @return the public methods found, or null when there are none
     */
    private List<Method> collectMethods(Class clazz) {
        List<Method> methodList = new ArrayList<Method>();
        collectAnnotated(methodList, clazz);
        // An empty result becomes null instead of an empty list, so callers must check for null
        // before iterating.
        return methodList.size() > 0 ? methodList : null;
    }

    /**
     * 查找注解方法列表
     *
     * @param methods
     * @param clazz
     */
    private void collectAnnotated(List<Method> methods, Class clazz) {
        if (clazz != null) {
            if (clazz.isAnnotationPresent(LuaExport.class)) {
                // The superclass is visited before the current class's own methods, so ancestor
                // methods come first in the list. The walk stops at the first class without
                // LuaExport, skipping everything above it.
                collectAnnotated(methods, clazz.getSuperclass());

                final Method[] declaredMethodArray = clazz.getDeclaredMethods();
                if (declaredMethodArray != null && declaredMethodArray.length > 0) {
                    for (Method method : declaredMethodArray) {
                        // This is an exact equality test, so only methods whose sole modifier is
                        // public pass. For example, public static gives 1|8 = 9, which is not 1,
                        // so the method is left out.
                        if (method.getModifiers() == Modifier.PUBLIC) {
                            methods.add(method);
                        }
                    }
                }
            }
        }
    }

}
