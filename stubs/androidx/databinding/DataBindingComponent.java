// Stand-in for androidx.databinding.DataBindingComponent, the interface the data-binding compiler
// generates per app; this app declares no @BindingAdapter instance methods, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
