// Stand-in: the short name the code gives kotlinx.coroutines' Channel; the library's Channel does the work.
package y7

import kotlinx.coroutines.channels.Channel

class c_2(channel: Channel<Any?>) : Channel<Any?> by channel, g_2
