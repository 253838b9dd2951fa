package androidx.databinding;

/**
 * The data-binding component that the binding classes and mappers take. The data-binding compiler
 * writes it with one getter per class of instance binding adapters; this app's layouts use only
 * static adapters, so it has none.
 */
public interface DataBindingComponent {
}
