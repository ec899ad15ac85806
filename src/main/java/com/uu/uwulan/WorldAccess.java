/*
 * Reaches the overworld's world info and save directory through reflection, so the same code runs
 * whether the runtime uses readable method names or searge names. Each accessor tries the readable
 * name first and falls back to the searge name. A missing method or failed call becomes an
 * IllegalStateException instead of a link error.
 */
package com.uu.uwulan;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.storage.WorldInfo;

/**
 * Compatibility facade for the world API names
 *
 */
public final class WorldAccess
{
    private WorldAccess()
    {
    }

    private static Object overworld(final MinecraftServer server)
    {
        // The readable name is tried before the searge name. Only a missing method moves the loop
        // on to the next name.
        for (final String methodName : new String[]{"getWorld", "func_71218_a"})
        {
            try
            {
                Method method = MinecraftServer.class.getMethod(methodName, DimensionType.class);
                // The overworld's dimension type is passed as the single argument.
                return method.invoke(server, DimensionType.field_223227_a_);
            }
            catch (final NoSuchMethodException ignored)
            {
                // Try the next accessor published by the current runtime mapping set.
            }
            catch (final IllegalAccessException | InvocationTargetException e)
            {
                // A method that exists but fails aborts at once, without trying the other name.
                throw new IllegalStateException("Unable to obtain the overworld", e);
            }
        }
        throw new IllegalStateException("This Minecraft version has no supported overworld accessor");
    }

    public static WorldInfo worldInfo(final MinecraftServer server)
    {
        return (WorldInfo) invoke(overworld(server), "getWorldInfo", "func_72912_H");
    }

    public static File worldDirectory(final MinecraftServer server)
    {
        final Object saveHandler = invoke(overworld(server), "getSaveHandler", "func_217485_w");
        // Resolved in two steps: the overworld's save handler first, then its world directory,
        // each with its own name fallback.
        return (File) invoke(saveHandler, "getWorldDirectory", "func_75765_b");
    }

    private static Object invoke(final Object target, final String methodName, final String srgName)
    {
        try
        {
            // Only public methods with no parameters are found, looked up on the object's runtime
            // class; the searge name is tried when the readable one is missing.
            Method method;
            try
            {
                method = target.getClass().getMethod(methodName);
            }
            catch (final NoSuchMethodException e)
            {
                method = target.getClass().getMethod(srgName);
            }
            return method.invoke(target);
        }
        catch (final NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
        {
            throw new IllegalStateException("Unable to invoke " + methodName, e);
        }
    }
}
