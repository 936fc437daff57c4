package com.calvilor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

public class DefaultFolderPackageSetTest {

    private static ArrayList list(String name) throws Exception {
        Field f = DefaultFolderPackageSet.class.getDeclaredField(name);
        f.setAccessible(true);
        return (ArrayList) f.get(null);
    }

    @Test
    public void populateSetFillsEveryFolderListAndClearSetEmptiesThem() throws Exception {
        DefaultFolderPackageSet.clearSet();
        DefaultFolderPackageSet.populateSet();
        assertTrue(list("chatAppPackages").contains("com.whatsapp"));
        assertTrue(list("cameraAppPackages").contains("com.meitu.meiyancamera"));
        assertTrue(list("mapAppPackages").contains("com.autonavi.minimap"));
        assertTrue(list("defaultPackageListL").contains("com.happy.lock"));
        assertTrue(list("defaultPackageListK").contains("com.snda.wifilocating"));
        int lists = 0;
        for (Field f : DefaultFolderPackageSet.class.getDeclaredFields()) {
            if (f.getType() == ArrayList.class) {
                lists++;
                assertFalse(f.getName(), list(f.getName()).isEmpty());
            }
        }
        assertEquals(12, lists);
        DefaultFolderPackageSet.clearSet();
        for (Field f : DefaultFolderPackageSet.class.getDeclaredFields()) {
            if (f.getType() == ArrayList.class) {
                assertTrue(f.getName(), list(f.getName()).isEmpty());
            }
        }
    }
}
