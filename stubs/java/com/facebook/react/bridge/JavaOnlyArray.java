// Stand-in for React Native: the plain Java list behind ReadableArray.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;

public class JavaOnlyArray extends ArrayList<Object> implements ReadableArray {
    public static JavaOnlyArray of(Object... values) {
        JavaOnlyArray array = new JavaOnlyArray();
        array.addAll(Arrays.asList(values));
        return array;
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) get(index);
    }
}
