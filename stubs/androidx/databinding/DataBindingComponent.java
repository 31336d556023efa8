// Stand-in for the interface that the data-binding compiler generates into every app that uses
// data binding; with no binding adapters of the app's own, it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
