package System.Collections.Generic;

import java.util.ArrayList;

/**
 * The list type that engine code names, backed by an ArrayList.
 */
public class List<T> extends ArrayList<T> {
}
