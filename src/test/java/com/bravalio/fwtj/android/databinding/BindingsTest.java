/*
 * Checks every generated view binding against its layout by reflection. For each layout in
 * R.layout it derives the binding class name and inflates that class through its static inflate
 * method, using an inflater that carries the app theme. It then asserts that the root and every
 * view field are set.
 */
package com.bravalio.fwtj.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import com.bravalio.fwtj.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /** Each binding's layout holds the views, ids and classes the binding names. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Wrapped in the app theme so that views which need theme attributes can inflate.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Yuhenongchang));
        int bindings = 0;
        for (Field layout : R.layout.class.getFields()) {
            StringBuilder name = new StringBuilder();
            // Turns snake_case into PascalCase: activity_sms_login becomes ActivitySmsLogin, and
            // then ActivitySmsLoginBinding.
            for (String part : layout.getName().split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> binding;
            try {
                binding = Class.forName(getClass().getPackage().getName() + "." + name + "Binding");
            } catch (ClassNotFoundException e) {
                // Layouts without a binding class are skipped and are not counted.
                continue;
            }
            ViewBinding inflated = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(binding.getSimpleName(), inflated.getRoot());
            for (Field view : binding.getFields()) {
                if (!Modifier.isStatic(view.getModifiers()) && View.class.isAssignableFrom(view.getType())) {
                    assertNotNull(binding.getSimpleName() + "." + view.getName(), view.get(inflated));
                }
            }
            bindings++;
        }
        // Exactly thirty layouts must have bindings; adding or dropping one means changing this
        // count.
        assertEquals(30, bindings);
    }
}
