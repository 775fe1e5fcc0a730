/*
 * Part of the stand-in backend (see StandInServer): the paths of the search screens.
 */
package standin;

import cn.obvato.util.Static;

class SearchRoutes {

    static void register(StandInServer server) {
    }
}
