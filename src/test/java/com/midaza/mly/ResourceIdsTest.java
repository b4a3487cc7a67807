/*
 * Uses reflection to check the generated resource id classes of two packages. Every nested class
 * except styleable must hold int ids with package byte 0x7f, one type byte shared across the
 * class, and no repeated value. Each styleable index must pick its attribute's id out of its
 * array. The mly classes must carry every qipa id under the same name and value. The ids helper
 * collects one class's public int fields by name, and every test builds on it.
 */
package com.midaza.mly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class ResourceIdsTest {

    /** The int constants of one nested R class, by name. */
    private static Map<String, Integer> ids(Class<?> type) throws IllegalAccessException {
        Map<String, Integer> ids = new HashMap<>();
        for (Field field : type.getFields()) {
            if (field.getType() == int.class) {
                // The fields are static, so a null receiver reads them. The int check leaves out
                // the int[] styleable arrays.
                ids.put(field.getName(), field.getInt(null));
            }
        }
        return ids;
    }

    @Test
    public void idsHavePackageAndOneTypeByteAndAreUniquePerClass() throws Exception {
        for (Class<?> r : new Class<?>[] { com.taltaza.qipa.R.class, R.class }) {
            for (Class<?> type : r.getDeclaredClasses()) {
                if (type.getSimpleName().equals("styleable")) {
                    continue;
                }
                Map<String, Integer> ids = ids(type);
                assertFalse(type.getName() + " holds no ids", ids.isEmpty());
                // The value -1 means no type byte is fixed yet, and the first id sets it. For
                // example, 0x7f0b0001 gives package 0x7f and type 0x0b.
                int typeByte = -1;
                Set<Integer> seen = new HashSet<>();
                for (Map.Entry<String, Integer> id : ids.entrySet()) {
                    String where = type.getName() + "." + id.getKey();
                    int value = id.getValue();
                    // The unsigned shift keeps the top byte between 0 and 255, so 0x7f compares
                    // without sign trouble.
                    assertEquals(where + " package byte", 0x7f, value >>> 24);
                    if (typeByte < 0) {
                        typeByte = (value >> 16) & 0xff;
                    }
                    assertEquals(where + " type byte", typeByte, (value >> 16) & 0xff);
                    // Set.add returns false for a value already seen.
                    assertTrue(where + " repeats another id", seen.add(value));
                }
            }
        }
    }

    @Test
    public void styleableIndexesPointAtTheirAttrs() throws Exception {
        Class<?> styleable = com.taltaza.qipa.R.styleable.class;
        Map<String, Integer> attrs = ids(com.taltaza.qipa.R.attr.class);
        Map<String, Integer> indexes = ids(styleable);
        assertFalse(indexes.isEmpty());
        for (Map.Entry<String, Integer> index : indexes.entrySet()) {
            String name = index.getKey();
            int[] array = null;
            String attr = null;
            for (Field field : styleable.getFields()) {
                // An index named RoundRelativeLayout_radius matches the array RoundRelativeLayout
                // and yields the attr radius. If several arrays match as prefixes, the last field
                // scanned wins.
                if (field.getType() == int[].class && name.startsWith(field.getName() + "_")) {
                    array = (int[]) field.get(null);
                    attr = name.substring(field.getName().length() + 1);
                }
            }
            assertNotNull(name + " has no array", array);
            assertNotNull(name + " names no attr", attrs.get(attr));
            assertEquals(name, (int) attrs.get(attr), array[index.getValue()]);
        }
    }

    @Test
    public void mlyHoldsEveryQipaId() throws Exception {
        for (Class<?> type : com.taltaza.qipa.R.class.getDeclaredClasses()) {
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            // This builds the binary name of the mly class with the same simple name. If mly lacks
            // that class, it throws ClassNotFoundException.
            Map<String, Integer> mlyIds = ids(Class.forName(R.class.getName() + "$" + type.getSimpleName()));
            for (Map.Entry<String, Integer> id : ids(type).entrySet()) {
                // A name missing from mly gives null, which fails the equality check.
                assertEquals(type.getName() + "." + id.getKey(), id.getValue(), mlyIds.get(id.getKey()));
            }
        }
    }
}
