/*
 * A job's list node that reports itself as an active incomplete state with no list of its own, and
 * removes itself from job when disposed.
 */
package app.coroutines

internal abstract class JobNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete {
    override val list: NodeList? get() = null
    override fun dispose() = job.removeNode(this)
    override val isActive: Boolean get() = true
    lateinit var job: JobSupport
    override fun toString(): String = "$classSimpleName@${this.hexAddress}[job@${job.hexAddress}]"
}
