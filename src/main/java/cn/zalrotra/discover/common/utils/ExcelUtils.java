/*
 * Reads spreadsheet rows into objects and writes objects back out as .xlsx bytes, matching columns
 * to fields by header text. On the read side, getData takes row 0 as the header, maps each header
 * text to its column index, checks that every mapped field of the target class (from
 * ReflectUtils.getMappingFields) has a column, then builds one object per later row through
 * parseRow, which converts each cell according to the field's declared type. On the write side,
 * setTemplateHeaderRow builds a one-sheet workbook with a styled header row, and createExcel
 * appends one text row per object below it. Each style helper adds a new style and font to the
 * given workbook.
 */
package cn.zalrotra.discover.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelUtils {

    private static final Logger log = LoggerFactory.getLogger(ExcelUtils.class);

    public static Sheet getSheet(InputStream inputStream, int sheetIndex) throws IOException {
        // The workbook is left open and reachable through the returned sheet's getWorkbook(); the
        // caller must close it, as the getData overloads do.
        Workbook workbook = WorkbookFactory.create(inputStream);
        return workbook.getSheetAt(sheetIndex);
    }

    public static Sheet getSheet(String path, int sheetIndex) throws IOException {
        // Only the file stream is closed here; the workbook stays open and must be closed by the
        // caller through the sheet.
        try (FileInputStream inputStream = new FileInputStream(path)) {
            Workbook workbook = WorkbookFactory.create(inputStream);
            return workbook.getSheetAt(sheetIndex);
        }
    }

    public static <T> List<T> getData(InputStream inputStream, int sheetIndex, Class<T> dataCls) throws IOException {
        Sheet sheet = ExcelUtils.getSheet(inputStream, sheetIndex);
        // getData runs inside the block so the workbook that getSheet left open is closed once
        // parsing ends or throws.
        try (Workbook workbook = sheet.getWorkbook()) {
            return getData(sheet, dataCls);
        }
    }

    public static <T> List<T> getData(String path, int sheetIndex, Class<T> dataCls) throws IOException {
        Sheet sheet = ExcelUtils.getSheet(path, sheetIndex);
        try (Workbook workbook = sheet.getWorkbook()) {
            return getData(sheet, dataCls);
        }
    }

    public static <T> List<T> getData(Sheet sheet, Class<T> dataCls) {
        // Row 0 must exist; a sheet without it fails with a NullPointerException at the header
        // loop.
        Row headerRow = sheet.getRow(0);
        HashMap<String, Integer> headerMap = new HashMap<>();
        List<T> list = new ArrayList<>();
        // getLastCellNum is one past the last cell index, so the loop is exclusive. Header cells
        // must be text cells for getStringCellValue; if two columns share a header, the later
        // column index wins.
        for (int i = 0; i < headerRow.getLastCellNum(); i++) {
            if (headerRow.getCell(i) == null) {
                continue;
            }
            headerMap.put(headerRow.getCell(i).getStringCellValue(), i);
        }
        Map<String, Field> mappingFields = ReflectUtils.getMappingFields(dataCls);
        // Every mapped field must have a column before any row is parsed; extra columns with no
        // matching field are ignored.
        List<String> notContainsFields = notContains(headerMap, mappingFields);
        if (!notContainsFields.isEmpty()) {
            throw new RuntimeException("缺少字段：" + String.join(",", notContainsFields));
        }
        // getLastRowNum is the last index, hence <=. Rows that were never created are skipped, but
        // a row that exists yet holds no cells still yields an object whose mapped fields are left
        // unset.
        for (int i = 1; i <= sheet.getLastRowNum(); i++) {
            Row row = sheet.getRow(i);
            if (row == null) {
                continue;
            }
            T data = parseRow(row, headerMap, mappingFields, dataCls);
            list.add(data);
        }
        return list;
    }

    private static <T> T parseRow(Row row, HashMap<String, Integer> headerMap, Map<String, Field> mappingFields, Class<T> dataCls) {
        try {
            T data = dataCls.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Field> entry : mappingFields.entrySet()) {
                Field field = entry.getValue();
                // headerMap.get cannot return null here because getData has already checked that
                // every mapping key is a header.
                Cell cell = row.getCell(headerMap.get(entry.getKey()));
                if (cell == null) {
                    continue;
                }
                field.setAccessible(true);
                if (field.getType().equals(Integer.class)) {
                    // Numeric cells are narrowed by a Java cast, which drops the fraction, e.g.
                    // 3.9 becomes 3; a text cell in a numeric field makes POI throw, which is
                    // wrapped below.
                    field.set(data, (int) cell.getNumericCellValue());
                } else if (field.getType().equals(Double.class)) {
                    field.set(data, cell.getNumericCellValue());
                } else if (field.getType().equals(String.class)) {
                    setStringField(cell, field, data);
                } else if (field.getType().equals(Boolean.class)) {
                    field.set(data, cell.getBooleanCellValue());
                } else if (field.getType().equals(Long.class)) {
                    field.set(data, (long) cell.getNumericCellValue());
                } else if (field.getType().equals(Float.class)) {
                    field.set(data, (float) cell.getNumericCellValue());
                } else if (field.getType().equals(Short.class)) {
                    field.set(data, (short) cell.getNumericCellValue());
                } else if (field.getType().equals(Byte.class)) {
                    field.set(data, (byte) cell.getNumericCellValue());
                } else if (field.getType().equals(Date.class)) {
                    Date date;
                    if (cell.getCellType().equals(CellType.STRING)) {
                        // Text dates are tried against these patterns in order, and a string
                        // matching none throws ParseException; non-text cells are read as Excel
                        // date values.
                        date = DateUtils.parseDate(cell.getStringCellValue(), "yyyy-MM", "yyyy-MM-dd", "yyyy年MM月", "yyyy年MM月dd日", "yyyy年M月", "yyyy年M月dd日");
                    } else {
                        date = cell.getDateCellValue();
                    }

                    field.set(data, date);
                } else {
                    log.error("不支持的类型：{}", field.getType());
                    // Thrown inside the try, so the caller receives it wrapped in the 数据有误
                    // exception like every other conversion failure.
                    throw new RuntimeException("不支持的类型：" + field.getType());
                }
            }
            return data;
        } catch (Exception e) {
            log.error("数据有误：{}", e.getMessage());
            // Every failure for a row, including reflection and parse errors, surfaces as one
            // RuntimeException, which stops the whole getData call rather than skipping the row.
            throw new RuntimeException("数据有误：" + e.getMessage(), e);
        }
    }

    private static <T> void setStringField(Cell cell, Field field, T data) throws IllegalAccessException {
        if (cell.getCellType().equals(CellType.NUMERIC)) {
            // Numbers are written without trailing zeros or exponent, e.g. 3.0 gives "3", 1.50
            // gives "1.5" and 1.0E10 gives "10000000000".
            field.set(data, BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString());
        } else if (cell.getCellType().equals(CellType.BOOLEAN)) {
            field.set(data, String.valueOf(cell.getBooleanCellValue()));
        } else if (cell.getCellType().equals(CellType.STRING)) {
            field.set(data, cell.getStringCellValue());
        } else {
            try {
                // Formula, blank and error cells fall here; XSSF cells give their stored raw text,
                // and any other cell class fails the cast and falls back to toString.
                field.set(data, ((XSSFCell) cell).getRawValue());
            } catch (Exception ignored) {
                field.set(data, cell.toString());
            }

        }
    }

    public static List<String> notContains(Map<String, Integer> headerMap, Map<String, Field> fieldMap) {
        // Returns the field mapping names that have no header, in the field map's iteration order;
        // an empty list means every field has a column.
        return fieldMap.keySet().stream().filter(x -> {
            return !headerMap.containsKey(x);
        }).collect(Collectors.toList());
    }


    public static byte[] createTemplate(List<String> header) throws IOException {
        Workbook workbook = setTemplateHeaderRow(header);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        workbook.write(outputStream);
        workbook.close();
        return outputStream.toByteArray();
    }

    private static Workbook setTemplateHeaderRow(List<String> header) {
        return setTemplateHeaderRow(header,"Sheet1");
    }

    public static Workbook setTemplateHeaderRow(List<String> header, String sheetName) {
        Workbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet(sheetName);
        Font headerFont = workbook.createFont();
        headerFont.setBold(true);
        headerFont.setFontHeightInPoints((short) 12);
        CellStyle headerCellStyle = getHeaderCellStyle(workbook);
        Row headerRow = sheet.createRow(0);
        for (int i = 0; i < header.size(); i++) {
            Cell cell = headerRow.createCell(i);
            cell.setCellStyle(headerCellStyle);
            cell.setCellValue(header.get(i));
            int headerLength = header.get(i).length();
            // Width is in 1/256ths of a character, so each header character gets four characters
            // of width, e.g. a 3-character header gets 3072 units, about 12 characters wide. POI
            // rejects widths above 255 characters, so a header longer than 63 characters throws
            // IllegalArgumentException.
            sheet.setColumnWidth(i, headerLength * 1024);
        }
        return workbook;
    }

    public static <T> byte[] createExcel(List<String> header, List<T> dataList) throws IOException {
        Workbook workbook = setTemplateHeaderRow(header);
        if(dataList != null && !dataList.isEmpty()){
            // Fields are looked up on the first element's class and used for every row, so all
            // elements should share that class. Each header text must be a mapping name of that
            // class, or get returns null and the field access throws a NullPointerException.
            Map<String, Field> mappingFields = ReflectUtils.getMappingFields(dataList.get(0).getClass());
            Sheet sheet = workbook.getSheetAt(0);
            for (int i = 0; i < dataList.size(); i++) {
                // Data starts at row 1, under the header written by setTemplateHeaderRow.
                Row row = sheet.createRow(i + 1);
                T data = dataList.get(i);
                for (int j = 0; j < header.size(); j++) {
                    Cell cell = row.createCell(j);
                    try {
                        Field field = mappingFields.get(header.get(j));
                        field.setAccessible(true);
                        Object value = field.get(data);
                        if(value !=null){
                            if(value instanceof Date){
                                // Dates are written as year-and-month text and every other value
                                // as its toString, so numbers end up as text cells; null values
                                // leave the cell empty.
                                cell.setCellValue(new SimpleDateFormat("yyyy年M月").format(value));
                            }else{
                                cell.setCellValue(value.toString());
                            }
                        }
                    } catch (IllegalAccessException e) {
                        throw new IOException(e);
                    }
                }
            }
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        workbook.write(outputStream);
        workbook.close();
        return outputStream.toByteArray();
    }


    public static <T extends Workbook> CellStyle getTitleCellStyle(T workbook) {
        Font titleFont = workbook.createFont();
        titleFont.setBold(true);
        titleFont.setFontHeightInPoints((short) 12);
        CellStyle titleCellStyle = workbook.createCellStyle();
        titleCellStyle.setFont(titleFont);
        titleCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        titleCellStyle.setAlignment(HorizontalAlignment.CENTER);
        return titleCellStyle;
    }

    public static <T extends Workbook> CellStyle getHeaderCellStyle(T workbook) {
        CellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setWrapText(true); // 设置自动换行
        cellStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());  // 设置背景色
        cellStyle.setAlignment(HorizontalAlignment.CENTER);  // 设置水平居中
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);  // 设置垂直居中
        // The foreground colour only shows as a fill when a solid pattern is set.
        cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        // 设置边框
        cellStyle.setBottomBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderBottom(BorderStyle.THIN);  // 设置底部边框
        cellStyle.setBorderLeft(BorderStyle.THIN);  // 设置左边框
        cellStyle.setBorderRight(BorderStyle.THIN);  // 设置右边框
        cellStyle.setBorderTop(BorderStyle.THIN);  // 设置顶部边框

        // 设置字体
        Font headerFont = workbook.createFont();
        headerFont.setBold(true); // 加粗字体
        headerFont.setFontName("黑体");  // 设置字体名称为黑体
        headerFont.setFontHeightInPoints((short) 12);  // 设置字体大小为12

        cellStyle.setFont(headerFont);
        return cellStyle;
    }

    public static <T extends Workbook> CellStyle getContentCellStyle(T workbook) {
        CellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setWrapText(true);

        // 设置边框
        cellStyle.setBorderBottom(BorderStyle.THIN);  // 设置底部边框
        cellStyle.setBorderLeft(BorderStyle.THIN);  // 设置左边框
        cellStyle.setBorderRight(BorderStyle.THIN);  // 设置右边框
        cellStyle.setBorderTop(BorderStyle.THIN);  // 设置顶部边框

        Font font = workbook.createFont();
        font.setColor(IndexedColors.BLACK.getIndex());
        font.setFontHeightInPoints((short) 12);
        cellStyle.setFont(font);
        return cellStyle;
    }
}
