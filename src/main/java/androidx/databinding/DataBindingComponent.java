package androidx.databinding;

/**
 * The app-level component that the data-binding compiler writes; every binding adapter of this
 * app is static, so it declares nothing.
 */
public interface DataBindingComponent {
}
